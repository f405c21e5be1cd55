package construction

typealias Allocator = com.google.gson.internal.UnsafeAllocator
