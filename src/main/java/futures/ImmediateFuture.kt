package futures

import com.google.common.util.concurrent.Futures
import concurrent.ListenableFuture

object ImmediateFuture {
    @JvmField
    val COMPLETED: ListenableFuture = Futures.immediateFuture(null)
}
