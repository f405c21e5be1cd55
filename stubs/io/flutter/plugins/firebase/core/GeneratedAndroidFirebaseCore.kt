// Stand-in for the Firebase core Flutter plugin's result types (a sign-in service's host).
package io.flutter.plugins.firebase.core

class GeneratedAndroidFirebaseCore {
    interface VoidResult {
        fun success()

        fun error(error: Throwable)
    }

    interface Result<T> {
        fun success(result: T)

        fun error(error: Throwable)
    }
}
