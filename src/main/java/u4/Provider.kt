/*
 * A single-method supplier whose get returns any value, possibly null.
 */
package u4

fun interface Provider {
    fun get(): Any?
}
