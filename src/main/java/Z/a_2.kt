package Z

import android.graphics.Rect

/** One output's config for each of the two cameras: a for the primary and b for the secondary. */
class a_2(val a: Out, val b: Out) {
    /** The format c, crop d, rotation f and mirroring g of one camera's output. */
    class Out(val c: Int, val d: Rect, val f: Int, val g: Boolean)
}
