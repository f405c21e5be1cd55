/*
 * Holds a future's completer once something attaches one; it stays null until then.
 */
package surface

import androidx.concurrent.futures.CallbackToFutureAdapter

class SettableFuture {
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}
