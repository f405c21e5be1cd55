// Stand-in for the Firebase core Flutter plugin (a sign-in service's host): it answers a result
// with a finished task's outcome.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task

class FlutterFirebaseCorePlugin {
    companion object {
        @JvmStatic
        fun h(result: GeneratedAndroidFirebaseCore.VoidResult, task: Task<*>) {
            if (task.isSuccessful) result.success() else result.error(task.exception!!)
        }

        @JvmStatic
        fun <T> o(result: GeneratedAndroidFirebaseCore.Result<T>, task: Task<T>) {
            if (task.isSuccessful) result.success(task.result) else result.error(task.exception!!)
        }
    }
}
