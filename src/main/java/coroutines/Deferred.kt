package coroutines

typealias Deferred = kotlinx.coroutines.Deferred<Any?>
