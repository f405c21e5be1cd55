package I

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

object Util {
    fun newAtomicBoolean(value: Boolean) = AtomicBoolean(value)

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
