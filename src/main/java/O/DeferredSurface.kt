package O

import android.view.Surface
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

/**
 * A surface that a pipeline draws into, which may be given later: surfaceFuture() is the future of
 * the surface, close() closes it, and terminationFuture completes once it is closed.
 */
open class DeferredSurface(surface: Surface?) {
    private val pendingSurface = SettableFuture.create<Any?>()
    private val termination = SettableFuture.create<Any?>()
    val terminationFuture: ListenableFuture<Any?> = termination

    init {
        if (surface != null) setSurface(surface)
    }

    fun setSurface(surface: Surface) {
        pendingSurface.set(surface)
    }

    fun surfaceFuture(): ListenableFuture<Any?> = pendingSurface

    fun close() {
        termination.set(null)
    }
}
