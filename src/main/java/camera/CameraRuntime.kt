package camera

import android.content.Context
import android.hardware.camera2.CameraManager
import impl.CameraRepository
import java.util.concurrent.Executor

/** The camera runtime: its repository of cameras, its executor and what it watches. */
class CameraRuntime(context: Context, val executor: Executor) {
    val monitor = Monitor(context.getSystemService(CameraManager::class.java)!!, executor)
    val rotationProvider: Lazy<RotationProvider> = lazy { RotationProvider(context) }
    val repository = CameraRepository()

    /** Keeps the ids of the available cameras until stopped. */
    class Monitor(private val manager: CameraManager, executor: Executor) : CameraManager.AvailabilityCallback() {
        val available: MutableSet<String> = HashSet()

        init {
            manager.registerAvailabilityCallback(executor, this)
        }

        override fun onCameraAvailable(cameraId: String) {
            available.add(cameraId)
        }

        override fun onCameraUnavailable(cameraId: String) {
            available.remove(cameraId)
        }

        fun stop() = manager.unregisterAvailabilityCallback(this)
    }
}
