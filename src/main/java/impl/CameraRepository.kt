package impl

import androidx.concurrent.futures.CallbackToFutureAdapter
import concurrent.ListenableFuture

class CameraRepository {
    val lock = Any()
    val cameras: MutableMap<String, ReleasableCamera> = LinkedHashMap()
    val releasingCameras: MutableSet<ReleasableCamera> = HashSet()
    var deinitFuture: ListenableFuture? = null
    var deinitCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
