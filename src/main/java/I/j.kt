package I

import android.graphics.Rect
import android.util.Size
import O.K_2

/** What one camera contributes to an output: its frame size, crop, camera, rotation and mirroring. */
data class j(val size: Size, val crop: Rect, val camera: K_2?, val rotation: Int, val mirroring: Boolean)
