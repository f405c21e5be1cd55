// Stand-in for Play services' Task: the outcome of an asynchronous job.
package com.google.android.gms.tasks

abstract class Task<T> {
    abstract val isSuccessful: Boolean
    abstract val result: T
    abstract val exception: Exception?
}
