package impl

import java.util.concurrent.atomic.AtomicBoolean
import video.StreamUpdateCallback

/** Run when the stream update is cancelled: the callback stops waiting and is removed. */
class CancellationAction(
    private val cancelled: AtomicBoolean,
    private val sinkOutput: StreamUpdateTarget,
    private val callback: StreamUpdateCallback,
    val kind: Int,
) : Runnable {
    override fun run() {
        cancelled.set(true)
        sinkOutput.session.removeCallback(callback)
    }
}
