package impl

import android.media.Image
import android.view.Surface
import java.util.concurrent.Executor

/** A source of camera images: producers draw to its surface, and its listener is told of each image. */
interface ImageReader {
    val surface: Surface?

    fun acquireLatestImage(): Image?

    /** Sets the listener that is told, on the executor, when an image is available. */
    fun setOnImageAvailableListener(listener: ImageAvailableListener, executor: Executor)

    fun close()
}
