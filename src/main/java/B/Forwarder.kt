package B

import android.media.Image
import android.view.Surface
import camera.Logger
import com.google.common.util.concurrent.FutureCallback
import impl.ImageAvailableListener
import impl.ImageReader
import java.util.concurrent.Executor
import share.ShareHandler
import surface.SurfaceOutput
import Y.SurfaceEdge
import Z.OutputReceiver

/**
 * Two jobs, chosen by the constructor: the image reader without metadata, which hands every call
 * to the reader it wraps; and the callback that hands the SurfaceOutput made for a dual-camera
 * node's edge to the node's output config.
 */
class Forwarder : ImageReader, FutureCallback<Any?> {
    val kind: Int
    private val reader: ImageReader?
    private val node: ShareHandler?
    val edge: SurfaceEdge?
    val flag: Boolean

    constructor(reader: ImageReader) {
        this.kind = 0
        this.reader = reader
        this.node = null
        this.edge = null
        this.flag = false
    }

    constructor(node: ShareHandler, edge: SurfaceEdge, kind: Int, flag: Boolean) {
        this.kind = kind
        this.reader = null
        this.node = node
        this.edge = edge
        this.flag = flag
    }

    override val surface: Surface? get() = reader!!.surface

    override fun acquireLatestImage(): Image? = reader!!.acquireLatestImage()

    override fun setOnImageAvailableListener(listener: ImageAvailableListener, executor: Executor) {
        reader!!.setOnImageAvailableListener({ listener.onImageAvailable(this) }, executor)
    }

    override fun close() = reader!!.close()

    override fun onSuccess(result: Any?) {
        (node!!.first as OutputReceiver).onOutput(result as SurfaceOutput)
    }

    override fun onFailure(t: Throwable) {
        Logger.warn("DualSurfaceProcessorNode", "Failed to get the output surface: $t")
    }
}
