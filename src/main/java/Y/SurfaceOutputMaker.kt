/*
 * Turns a surface from the edge's future into a SurfaceOutput with the format and both cameras'
 * output info, as an async step.
 */
package Y

import android.view.Surface
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import I.CameraOutputInfo
import O.DeferredSurface
import surface.SurfaceOutput

/** Makes the SurfaceOutput for an edge's surface, unless the edge has been closed meanwhile. */
class SurfaceOutputMaker(private val edge: SurfaceEdge, val surface: DeferredSurface, private val format: Int, private val primary: CameraOutputInfo, private val secondary: CameraOutputInfo) :
    AsyncFunction<Any?, Any?> {
    override fun apply(input: Any?): ListenableFuture<Any?> = try {
        // Throws IllegalStateException once the edge is closed, so a surface that arrives after
        // close yields a failed future, not an output.
        edge.checkNotClosed()
        Futures.immediateFuture(SurfaceOutput(input as Surface, format, primary, secondary))
    } catch (e: IllegalStateException) {
        Futures.immediateFailedFuture(e)
    }
}
