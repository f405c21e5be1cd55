package A0

import android.app.PendingIntent
import android.os.Build

/** The mutability flag that a PendingIntent needs: FLAG_MUTABLE from API 31, else none. */
class MutableFlag(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
}
