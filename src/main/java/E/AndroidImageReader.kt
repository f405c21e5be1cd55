/*
 * Adapts android's ImageReader to impl.ImageReader; newInstance is the only way to make one, and
 * surface, acquisition and close pass straight through.
 */
package E

import android.media.Image
import android.view.Surface
import impl.ImageAvailableListener
import impl.ImageReader
import java.util.concurrent.Executor

/** The impl.ImageReader on android's ImageReader; newInstance makes one. */
class AndroidImageReader private constructor(private val reader: android.media.ImageReader) : ImageReader {
    override val surface: Surface get() = reader.surface

    override fun acquireLatestImage(): Image? = reader.acquireLatestImage()

    override fun setOnImageAvailableListener(listener: ImageAvailableListener, executor: Executor) {
        // The platform callback gets a null handler, so it runs on the calling thread's looper; it
        // then reposts to the executor and hands this adapter to the listener.
        reader.setOnImageAvailableListener({ executor.execute { listener.onImageAvailable(this) } }, null)
    }

    override fun close() = reader.close()

    companion object {
        @JvmStatic
        fun newInstance(width: Int, height: Int, format: Int, maxImages: Int): ImageReader =
            AndroidImageReader(android.media.ImageReader.newInstance(width, height, format, maxImages))
    }
}
