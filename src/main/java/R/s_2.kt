package R

import android.os.Looper

object s_2 {
    /** Throws off the main thread. */
    fun b() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    }
}
