/*
 * Makes a new instance on each call; the result may be null.
 */
package construction

fun interface ObjectConstructor {
    fun createInstance(): Any?
}
