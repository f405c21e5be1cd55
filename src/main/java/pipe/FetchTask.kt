/*
 * Fetches one value on each call, possibly null.
 */
package pipe

fun interface FetchTask {
    fun fetch(): Any?
}
