package B

import android.hardware.camera2.CameraCharacteristics

object s_2 {
    /** Whether a camera with this lens facing is an external one. */
    fun c(facing: Int?) = facing == CameraCharacteristics.LENS_FACING_EXTERNAL
}
