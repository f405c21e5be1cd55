/*
 * Applies a function to one input; input and result may be null.
 */
package mapping

fun interface VoidFunction {
    fun invoke(input: Any?): Any?
}
