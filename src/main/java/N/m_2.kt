// A plain stand-in for image processing: the node releases each image; its steps are not run.
package N

import android.hardware.camera2.CameraCharacteristics
import java.util.concurrent.Executor

/**
 * The processing node: its input d and processing steps e to l (f for the device's quirks m); n
 * marks a camera whose frames need the step k whatever their format.
 */
class m_2(val executor: Executor?, val characteristics: CameraCharacteristics?) {
    var d: c_2? = null
    var e: y2.g_2? = null
    var f: Y1.j? = null
    var g: y2.g_2? = null
    var h: y2.g_2? = null
    var i: y2.g_2? = null
    var j_2: y2.g_2? = null
    var k: y2.g_2? = null
    var l: y2.g_2? = null
    val m: List<Any> = ArrayList()
    val n = false
}
