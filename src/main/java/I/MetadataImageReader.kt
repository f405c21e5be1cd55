package I

import android.media.Image
import android.view.Surface
import camera.ImageQueue
import app.channel.PluginHandler
import impl.ImageAvailableListener
import impl.ImageReader
import java.util.concurrent.Executor
import O.CaptureCallback

/**
 * The reader with metadata: images from an android ImageReader are queued as they arrive, and
 * captureCallback keeps the result of the latest completed capture, which describes them.
 */
class MetadataImageReader(width: Int, height: Int, format: Int, maxImages: Int) : ImageReader {
    private val reader = E.AndroidImageReader.newInstance(width, height, format, maxImages)
    private val queue = ImageQueue()
    var result: Any? = null
    val captureCallback = CaptureCallback { result = it }

    override val surface: Surface? get() = reader.surface

    /** The newest queued image; the older ones are closed. */
    override fun acquireLatestImage(): Image? = synchronized(queue.lock) {
        val latest = queue.images.removeLastOrNull()
        queue.images.forEach { it.close() }
        queue.images.clear()
        latest
    }

    override fun setOnImageAvailableListener(listener: ImageAvailableListener, executor: Executor) {
        reader.setOnImageAvailableListener({
            PluginHandler(queue, 3).onImageAvailable(it)
            listener.onImageAvailable(this)
        }, executor)
    }

    override fun close() {
        acquireLatestImage()?.close()
        reader.close()
    }
}
