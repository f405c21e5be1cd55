package app.camerainterop

import executor.CameraExecutor
import java.util.concurrent.Executor

/**
 * When the mask tests non-zero against 8, the passed executor is dropped even if it is non-null.
 */
class ThreadConfig(executor: CameraExecutor?, defaultsMask: Int) {
    // Bit 8 of the mask marks the camera executor as left at its default (null).
    val defaultCameraExecutor: Executor? = if ((defaultsMask and 8) != 0) null else executor

    override fun equals(other: Any?): Boolean {
        if (this === other) return true; if (other !is ThreadConfig) return false
        return defaultCameraExecutor == other.defaultCameraExecutor
    }

    /**
     * 29791 is 31 * 31 * 31: each of the three later fields multiplies by 31, so an executor hash
     * of 2 gives 59582.
     */
    override fun hashCode(): Int {
        // The other, always-null executors and handlers contribute 0.
        return (defaultCameraExecutor?.hashCode() ?: 0) * 29791
    }

    override fun toString() =
        "ThreadConfig(defaultLightweightExecutor=null, defaultBackgroundExecutor=null, defaultBlockingExecutor=null, defaultCameraExecutor=$defaultCameraExecutor, defaultCameraHandler=null, defaultCameraHandlerFn=null, testOnlyScope=null)"
}
