/*
 * Maps one value to another; both may be null.
 */
package functions

fun interface Mapper {
    fun map(input: Any?): Any?
}
