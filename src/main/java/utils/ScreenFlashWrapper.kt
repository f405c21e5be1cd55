package utils

import camera.ScreenFlashListener

/** Holds the screen-flash listener that waits for the flash to be applied. */
class ScreenFlashWrapper {
    val lock = Any()
    var pendingListener: ScreenFlashListener? = null

    /** Applies the pending listener's flash once and forgets it. */
    fun completePendingListener() {
        synchronized(lock) {
            pendingListener?.applyScreenFlash()
            pendingListener = null
        }
    }
}
