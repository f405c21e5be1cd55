package I

import O.CaptureCallback
import pipeline.CaptureNode

/** Keeps each completed capture's result on the capture node, in its captureResult. */
class CaptureResultKeeper(private val node: CaptureNode, val kind: Int) : CaptureCallback {
    override fun onCaptureCompleted(result: Any?) {
        node.captureResult = result
    }
}
