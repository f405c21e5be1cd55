package Y

import android.util.Size
import O.DeferredSurface

/**
 * An edge between pipeline nodes: frames of the stream's size go to the surface. passesCamera tells
 * whether the camera is passed on with them, and linked whether a consumer is linked.
 */
class SurfaceEdge(val stream: Stream, val passesCamera: Boolean, val surface: DeferredSurface) {
    var linked = false
    private var closed = false

    class Stream(val size: Size)

    /** Throws once the edge is closed. */
    fun checkNotClosed() {
        check(!closed) { "Edge is already closed." }
    }

    fun close() {
        closed = true
        surface.close()
    }
}
