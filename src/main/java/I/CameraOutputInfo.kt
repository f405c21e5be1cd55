package I

import android.graphics.Rect
import android.util.Size
import O.Camera

/** What one camera contributes to an output: its frame size, crop, camera, rotation and mirroring. */
data class CameraOutputInfo(val size: Size, val crop: Rect, val camera: Camera?, val rotation: Int, val mirroring: Boolean)
