/*
 * Holds cameras by id under lock, plus those still releasing and the deinit future and completer,
 * finished once none are left.
 */
package impl

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

class CameraRepository {
    val lock = Any()
    val cameras: MutableMap<String, ReleasableCamera> = LinkedHashMap()
    val releasingCameras: MutableSet<ReleasableCamera> = HashSet()
    var deinitFuture: ListenableFuture<Any?>? = null
    var deinitCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
