package B

import android.hardware.camera2.CameraCharacteristics

object CameraTypes {
    /** Whether a camera with this lens facing is an external one. */
    fun isExternal(facing: Int?) = facing == CameraCharacteristics.LENS_FACING_EXTERNAL
}
