package share

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/** The cameras' quirks; a reads what CameraManager knows of each camera. */
class A0_2(manager: CameraManager) {
    val a = Cameras(manager)

    class Cameras(private val manager: CameraManager) {
        /** The camera's lens facing. */
        fun d(cameraId: String): Int? = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING)
    }
}
