// A plain stand-in for image processing: the node releases each image; its steps are not run.
package N

import android.hardware.camera2.CameraCharacteristics
import java.util.concurrent.Executor

/**
 * The processing node: its input and processing steps e to l (quirkWorkaround for the device's
 * quirks); n marks a camera whose frames need the step k whatever their format.
 */
class ProcessingNode(val executor: Executor?, val characteristics: CameraCharacteristics?) {
    var input: ProcessingInput? = null
    var e: y2.ProcessingStep? = null
    var quirkWorkaround: Y1.QuirkWorkaround? = null
    var g: y2.ProcessingStep? = null
    var h: y2.ProcessingStep? = null
    var i: y2.ProcessingStep? = null
    var j_2: y2.ProcessingStep? = null
    var k: y2.ProcessingStep? = null
    var l: y2.ProcessingStep? = null
    val quirks: List<Any> = ArrayList()
    val n = false
}
