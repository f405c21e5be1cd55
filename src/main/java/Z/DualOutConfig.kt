package Z

import android.graphics.Rect

/** One output's config for each of the two cameras, the primary and the secondary. */
class DualOutConfig(val primary: Out, val secondary: Out) {
    /** The format, crop, rotation and mirroring of one camera's output. */
    class Out(val format: Int, val crop: Rect, val rotation: Int, val mirroring: Boolean)
}
