/*
 * Receives the current camera callback, which may be null.
 */
package camera

fun interface CallbackConsumer {
    fun setCurrentCallback(callback: CameraCallback?)
}
