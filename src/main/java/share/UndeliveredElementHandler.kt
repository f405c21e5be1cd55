package share

/** Hands an element that the queue could not deliver to the queue's first slot, as a one-element list. */
class UndeliveredElementHandler(private val queue: ShareHandler, val kind: Int) : (Any?) -> Unit {
    override fun invoke(element: Any?) {
        (queue.first as (List<Any?>) -> Unit)(listOf(element))
    }
}
