/*
 * Starts releasing a camera and returns a future of the release.
 */
package impl

import com.google.common.util.concurrent.ListenableFuture

fun interface ReleasableCamera {
    fun release(): ListenableFuture<Any?>
}
