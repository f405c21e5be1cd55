package pipeline

import android.media.Image
import N.ProcessingInput
import processing.RequestError

/**
 * Pairs each captured image with the request being captured and hands both on to the processing
 * input. It also holds the latest capture result and the pipeline's parts: the reader handles, the
 * input edge and the reader without metadata.
 */
class CaptureNode {
    var captureResult: Any? = null
    var primaryReader: Any? = null
    var secondaryReader: Any? = null
    var processingInput: ProcessingInput? = null
    var inputEdge: Any? = null
    var noMetadataReader: Any? = null
    var currentRequest: Any? = null

    fun processImage(image: Image) {
        val request = currentRequest
        currentRequest = null
        processingInput!!.requestEdge.accept(Pair(request, image))
    }

    fun reportError(error: RequestError) {
        processingInput!!.errorEdge.accept(error)
    }
}
