/*
 * Wraps one integer value, with data-class equality and hashing.
 */
package backend

data class CameraBackendConfig(val value: Int)
