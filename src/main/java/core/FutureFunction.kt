/*
 * Maps one input of any type to a result, either possibly null.
 */
package core

fun interface FutureFunction {
    fun invoke(input: Any?): Any?
}
