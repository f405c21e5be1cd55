/*
 * Supplies a non-null value each time get is called.
 */
package N2

fun interface Provider {
    fun get(): Any
}
