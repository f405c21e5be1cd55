/*
 * A one-method callback that takes any value, so a lambda can receive a result.
 */
package utils

fun interface TaskCallback {
    fun invoke(value: Any?)
}
