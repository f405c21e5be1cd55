package R

import android.os.Looper

object Threads {
    /** Throws off the main thread. */
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    }
}
