/*
 * Told, with the reader, that an image can be acquired from it.
 */
package impl

fun interface ImageAvailableListener {
    fun onImageAvailable(reader: ImageReader)
}
