/*
 * Turns orientation-sensor degrees into a surface rotation, stores it and calls every listener
 * with it under one lock.
 */
package camera

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface

/** Follows the device's orientation and tells its listeners the matching surface rotation. */
class RotationProvider(context: Context) {
    val lock = Any()
    val listeners = mutableListOf<(Int) -> Unit>()
    var rotation = -1
    val orientationListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) return
            // Degrees run clockwise; e.g. 90 falls in 45 until 135 and gives ROTATION_270, while
            // 350 or 20 give ROTATION_0.
            val newRotation = when (orientation) {
                in 45 until 135 -> Surface.ROTATION_270
                in 135 until 225 -> Surface.ROTATION_180
                in 225 until 315 -> Surface.ROTATION_90
                else -> Surface.ROTATION_0
            }
            // The new value is stored and listeners are called while the lock is held.
            synchronized(lock) {
                rotation = newRotation
                listeners.forEach { it(newRotation) }
            }
        }
    }

    init {
        orientationListener.enable()
    }
}
