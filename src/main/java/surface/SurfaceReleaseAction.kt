package surface

import android.view.Surface
import java.util.function.Consumer

/** Releases the surface once the camera side is done with it. */
class SurfaceReleaseAction(private val surface: Surface, val kind: Int) : Consumer<Surface> {
    override fun accept(done: Surface) {
        surface.release()
    }
}
