package concurrent

typealias ListenableFuture = com.google.common.util.concurrent.ListenableFuture<Any?>
