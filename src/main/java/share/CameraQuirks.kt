package share

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/** The cameras' quirks; cameras reads what CameraManager knows of each camera. */
class CameraQuirks(manager: CameraManager) {
    val cameras = Cameras(manager)

    class Cameras(private val manager: CameraManager) {
        /** The camera's lens facing. */
        fun lensFacing(cameraId: String): Int? = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING)
    }
}
