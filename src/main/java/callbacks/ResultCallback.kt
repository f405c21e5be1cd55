/*
 * A callback that takes one value of any type, possibly null.
 */
package callbacks

fun interface ResultCallback {
    fun invoke(value: Any?)
}
