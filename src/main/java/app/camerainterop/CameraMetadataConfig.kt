/*
 * Holds one integer; as a data class it compares by it.
 */
package app.camerainterop

data class CameraMetadataConfig(val value: Int)
