package actions

import androidx.concurrent.futures.CallbackToFutureAdapter
import audio.AudioSource

/** Releases the audio source's record once, then completes the completer or fails it. */
class ReleaseAction(
    val kind: Int,
    private val source: AudioSource,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
) : Runnable {
    override fun run() {
        try {
            if (!source.released) {
                source.record.release()
                source.released = true
            }
            completer.set(null)
        } catch (e: Exception) {
            completer.setException(e)
        }
    }
}
