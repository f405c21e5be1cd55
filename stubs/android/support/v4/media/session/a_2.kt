// Stand-in for the support library's executors: f() runs at once, s() on the main thread, p() on
// an io pool.
package android.support.v4.media.session

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object a_2 {
    private val io: Executor by lazy { Executors.newCachedThreadPool() }

    fun f(): Executor = Executor { it.run() }

    fun s(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }

    fun p(): Executor = io
}
