/*
 * Thin wrappers over android.util.Log at warning and debug levels.
 */
package camera

import android.util.Log

object Logger {
    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
