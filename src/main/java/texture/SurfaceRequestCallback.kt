package texture

import camera.SurfaceRequest
import io.flutter.view.TextureRegistry

/** Ends the camera's use of the producer's surface when Flutter cleans it up. */
class SurfaceRequestCallback(private val request: SurfaceRequest) : TextureRegistry.SurfaceProducer.Callback {
    override fun onSurfaceAvailable() {}

    override fun onSurfaceCleanup() {
        request.close()
    }
}
