// A plain stand-in for image processing: the node releases each image; its steps are not run.
package N

import android.media.Image
import camera.Logger
import java.util.function.Consumer

/**
 * What reaches the processing node: a captured image with its request (kind 0), which it takes on
 * its executor and releases, as its steps are not run here; or an error (1), which it logs.
 */
class ProcessingInputHandler(private val node: ProcessingNode, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (kind == 0) {
            node.executor!!.execute { ((value as Pair<*, *>).second as Image).close() }
        } else {
            Logger.warn("ProcessingNode", "Capture failed: $value")
        }
    }
}
