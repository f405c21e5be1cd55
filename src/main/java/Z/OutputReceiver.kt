package Z

import surface.SurfaceOutput

/** The output config of a dual-camera node: it receives each output surface the node makes. */
fun interface OutputReceiver {
    fun onOutput(output: SurfaceOutput)
}
