package I

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

object e_2 {
    fun c(value: Boolean) = AtomicBoolean(value)

    fun v(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
