package impl

import concurrent.ListenableFuture

fun interface ReleasableCamera {
    fun release(): ListenableFuture
}
