/*
 * Completes a stream-update future when a finished capture's options carry the completer's hash
 * code, then unregisters itself from the target's session.
 */
package video

import androidx.concurrent.futures.CallbackToFutureAdapter
import impl.StreamUpdateTarget
import java.util.concurrent.atomic.AtomicBoolean

/** Completes the stream update once a completed capture carries the completer's id. */
class StreamUpdateCallback(
    private val cancelled: AtomicBoolean,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val sinkOutput: StreamUpdateTarget,
) {
    fun onCaptureCompleted(options: Map<String, Any?>) {
        // The id check compares the boxed option by equality with the hash code. set returns false
        // once the future is done, so removal happens at most once per completion.
        if (!cancelled.get() && options["androidx.camera.video.VideoCapture.streamUpdate"] == completer.hashCode() &&
            completer.set(null)
        ) {
            sinkOutput.session.removeCallback(this)
        }
    }
}
