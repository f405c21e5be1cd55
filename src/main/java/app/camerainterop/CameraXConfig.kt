/*
 * Bundles the application context, thread settings and interop settings into one camera
 * configuration. Every instance also gets fixed metadata, backend and flag settings. Equality and
 * text are written by hand and cover every field.
 */
package app.camerainterop

import android.content.Context
import backend.CameraBackendConfig

class CameraXConfig(
    val appContext: Context,
    val threadConfig: ThreadConfig,
    val cameraInteropConfig: CameraInteropConfig,
) {
    /**
     * These three are not constructor arguments, so every instance starts with metadata config 0,
     * backend config 1 and default flags.
     */
    val cameraMetadataConfig: CameraMetadataConfig = CameraMetadataConfig(0)
    val cameraBackendConfig: CameraBackendConfig = CameraBackendConfig(1)
    val flags: ConfigFlags = ConfigFlags()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true; if (other !is CameraXConfig) return false
        return appContext == other.appContext && threadConfig == other.threadConfig && cameraMetadataConfig == other.cameraMetadataConfig && cameraBackendConfig == other.cameraBackendConfig && cameraInteropConfig == other.cameraInteropConfig && flags == other.flags
    }

    override fun hashCode(): Int {
        // The always-null imageSources and platformApiCompat contribute 0; flags hash as false.
        var result = appContext.hashCode(); result = 31 * result + threadConfig.hashCode(); result = 31 * result + cameraMetadataConfig.hashCode(); result = 31 * result + cameraBackendConfig.hashCode(); result = 31 * result + cameraInteropConfig.hashCode(); result = 31 * result; result = 31 * result + false.hashCode(); return 31 * result
    }

    override fun toString() =
        "Config(appContext=$appContext, threadConfig=$threadConfig, cameraMetadataConfig=$cameraMetadataConfig, cameraBackendConfig=$cameraBackendConfig, cameraInteropConfig=$cameraInteropConfig, imageSources=null, flags=$flags, platformApiCompat=null)"
}
