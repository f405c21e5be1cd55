package T

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import concurrent.ListenableFuture
import futures.AsyncFunction
import java.util.concurrent.Executor

object g_2 {
    fun a(future: ListenableFuture, callback: FutureCallback<Any?>, executor: Executor) =
        Futures.addCallback(future, callback, executor)

    fun g(future: ListenableFuture, function: AsyncFunction, executor: Executor): ListenableFuture =
        Futures.transformAsync(future, function::apply, executor)

    fun e(future: ListenableFuture): ListenableFuture = Futures.nonCancellationPropagating(future)
}
