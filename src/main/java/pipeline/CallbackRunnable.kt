package pipeline

import androidx.concurrent.futures.CallbackToFutureAdapter
import impl.CameraRepository
import impl.ReleasableCamera
import pipe.FetchTask

/**
 * Kind 3 completes the shutdown completer in b; 18 takes the released camera b out of repository
 * a and completes the repository's deinit once none is left; 22 completes b with fetch task a's
 * result.
 */
class CallbackRunnable(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (b as CallbackToFutureAdapter.Completer<Any?>).set(null)
            18 -> {
                val repository = a as CameraRepository
                synchronized(repository.lock) {
                    repository.releasingCameras.remove(b as ReleasableCamera)
                    if (repository.releasingCameras.isEmpty()) {
                        repository.deinitCompleter?.set(null)
                        repository.deinitCompleter = null
                        repository.deinitFuture = null
                    }
                }
            }
            22 -> {
                val completer = b as CallbackToFutureAdapter.Completer<Any?>
                try {
                    completer.set((a as FetchTask).fetch())
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }
        }
    }
}
