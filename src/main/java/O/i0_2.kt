package O

import android.view.Surface
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

/**
 * A surface that a pipeline draws into, which may be given later: c() is the future of the surface,
 * a() closes it, and e completes once it is closed.
 */
open class i0_2(surface: Surface?) {
    private val surfaceFuture = SettableFuture.create<Any?>()
    private val terminated = SettableFuture.create<Any?>()
    val e: ListenableFuture<Any?> = terminated

    init {
        if (surface != null) setSurface(surface)
    }

    fun setSurface(surface: Surface) {
        surfaceFuture.set(surface)
    }

    fun c(): ListenableFuture<Any?> = surfaceFuture

    fun a() {
        terminated.set(null)
    }
}
