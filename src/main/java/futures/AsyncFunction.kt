package futures

import concurrent.ListenableFuture

fun interface AsyncFunction {
    fun apply(input: Any?): ListenableFuture
}
