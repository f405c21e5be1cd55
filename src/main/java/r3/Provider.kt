/*
 * A single-method supplier whose get returns any value, possibly null.
 */
package r3

fun interface Provider {
    fun get(): Any?
}
