/*
 * Holds three optional camera-interop settings (a device state callback, a capture session
 * listener and a maximum open-retry timeout) and gives them value semantics by hand: equality,
 * hashing and text all cover the same three fields.
 */
package app.camerainterop

import android.hardware.camera2.CameraDevice
import pipe.CaptureSessionListener
import time.DurationNs

class CameraInteropConfig(
    val cameraDeviceStateCallback: CameraDevice.StateCallback?,
    val cameraCaptureSessionListener: CaptureSessionListener?,
    val cameraOpenRetryMaxTimeoutNs: DurationNs?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true; if (other !is CameraInteropConfig) return false
        // Two configs are equal when all three fields are equal; two nulls in the same field count
        // as equal.
        return cameraDeviceStateCallback == other.cameraDeviceStateCallback &&
            cameraCaptureSessionListener == other.cameraCaptureSessionListener &&
            cameraOpenRetryMaxTimeoutNs == other.cameraOpenRetryMaxTimeoutNs
    }

    override fun hashCode(): Int {
        var result = cameraDeviceStateCallback?.hashCode() ?: 0
        result = 31 * result + (cameraCaptureSessionListener?.hashCode() ?: 0)
        // The timeout is hashed through its wrapped value, so a null timeout and a null value both
        // contribute 0.
        result = 31 * result + (cameraOpenRetryMaxTimeoutNs?.value?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "CameraInteropConfig(cameraDeviceStateCallback=$cameraDeviceStateCallback, cameraCaptureSessionListener=$cameraCaptureSessionListener, cameraOpenRetryMaxTimeoutNs=$cameraOpenRetryMaxTimeoutNs)"
}
