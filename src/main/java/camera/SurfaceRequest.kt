package camera

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor
import java.util.function.Consumer

/** The camera's request for a surface of the given resolution to draw into. */
class SurfaceRequest(val resolution: Size) {
    private var surface: Surface? = null
    private var executor: Executor? = null
    private var listener: Consumer<Surface>? = null

    fun provideSurface(surface: Surface, executor: Executor, listener: Consumer<Surface>) {
        this.surface = surface
        this.executor = executor
        this.listener = listener
    }

    /** The camera side is done with the provided surface: its listener is told on its executor. */
    fun close() {
        val surface = surface ?: return
        this.surface = null
        executor!!.execute { listener!!.accept(surface) }
    }
}
