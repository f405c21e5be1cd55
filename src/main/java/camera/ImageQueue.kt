package camera

import android.media.Image
import impl.ImageReader

/** Images taken from a reader as they are announced, waiting for a consumer. */
class ImageQueue {
    val lock = Any()
    var pendingCount = 0
    val images = ArrayDeque<Image>()

    /** Acquires up to pendingCount images from the reader into the queue. */
    fun readImages(reader: ImageReader) {
        while (synchronized(lock) { pendingCount > 0 }) {
            val image = reader.acquireLatestImage() ?: return
            synchronized(lock) {
                pendingCount--
                images.addLast(image)
            }
        }
    }
}
