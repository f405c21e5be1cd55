// Stand-in for a camera device (hardware is not rebuilt): releasing it closes it on its executor.
package device

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import impl.ReleasableCamera
import java.util.concurrent.Callable
import java.util.concurrent.Executor

class StandInCamera(private val executor: Executor) : ReleasableCamera {
    var released = false

    override fun release(): ListenableFuture<Any?> = Futures.submit(Callable { released = true; null }, executor)
}
