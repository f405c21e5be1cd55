package k4

import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

/** The share call's pending result, answered at most once. */
class ShareResultManager {
    var pendingResult: MethodChannel.Result? = null
    val answered = AtomicBoolean(false)
}
