package N

import java.util.function.Consumer
import pipeline.CaptureNode
import processing.RequestError

/** What reaches the capture node on its input edge: a request to capture (kinds 0 and 1) or an error (2). */
class CaptureInputHandler(private val node: CaptureNode, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (kind == 2) node.reportError(value as RequestError) else node.currentRequest = value
    }
}
