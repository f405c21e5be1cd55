package J0

import java.util.function.Consumer

/** An edge between pipeline nodes: what is sent on it goes to its consumer. */
class Edge {
    @JvmField
    var consumer: Consumer<Any?>? = null

    fun accept(value: Any?) {
        consumer!!.accept(value)
    }
}
