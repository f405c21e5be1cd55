package I

import O.q_2
import pipeline.CaptureNode

/** Keeps each completed capture's result on the capture node, in its field a. */
class C0(private val node: CaptureNode, val kind: Int) : q_2 {
    override fun onCaptureCompleted(result: Any?) {
        node.a = result
    }
}
