package Y

import android.util.Size
import O.i0_2

/**
 * An edge between pipeline nodes: frames of size g.a go to surface l. c tells whether the camera
 * is passed on with them, and j whether a consumer is linked.
 */
class n_2(val g: Stream, val c: Boolean, val l: i0_2) {
    var j = false
    private var closed = false

    class Stream(val a: Size)

    /** Throws once the edge is closed. */
    fun b() {
        check(!closed) { "Edge is already closed." }
    }

    fun close() {
        closed = true
        l.a()
    }
}
