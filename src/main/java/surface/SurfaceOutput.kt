package surface

import androidx.concurrent.futures.CallbackToFutureAdapter

class SurfaceOutput {
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
