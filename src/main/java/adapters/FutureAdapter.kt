package adapters

typealias FutureAdapter = androidx.concurrent.futures.CallbackToFutureAdapter
