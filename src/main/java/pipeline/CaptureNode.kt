package pipeline

import android.media.Image
import N.c_2
import processing.RequestError

/**
 * Pairs each captured image with the request being captured and hands both on to the processing
 * input in d. a to f hold the pipeline's parts: b and c the reader handles, e the input edge and
 * f the reader without metadata.
 */
class CaptureNode {
    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: c_2? = null
    var e: Any? = null
    var f: Any? = null
    var currentRequest: Any? = null

    fun processImage(image: Image) {
        val request = currentRequest
        currentRequest = null
        d!!.requestEdge.accept(Pair(request, image))
    }

    fun reportError(error: RequestError) {
        d!!.errorEdge.accept(error)
    }
}
