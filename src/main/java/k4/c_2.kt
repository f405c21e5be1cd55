package k4

import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

/** The share call's pending result, answered at most once. */
class c_2 {
    var a: MethodChannel.Result? = null
    val b = AtomicBoolean(false)
}
