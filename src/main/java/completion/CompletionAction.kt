package completion

import androidx.concurrent.futures.CallbackToFutureAdapter
import coroutines.Deferred
import coroutines.Job
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** Completes the completer as the deferred finished: with its value, cancelled, or failed. */
class CompletionAction(
    val kind: Int,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val deferred: Job,
) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer.set((deferred as Deferred).getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
