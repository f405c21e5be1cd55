/*
 * Mirrors how a deferred ended onto a completer, as a completion handler taking the cause.
 */
package completion

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** Completes the completer as the deferred finished: with its value, cancelled, or failed. */
class CompletionAction(
    val kind: Int,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val deferred: Deferred<*>,
) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when (cause) {
            // A null cause means normal completion, so getCompleted returns the value without
            // throwing; e.g. a deferred that finished with 5 sets the completer to 5.
            null -> completer.set(deferred.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
