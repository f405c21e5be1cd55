package J0

import java.util.function.Consumer

/** An edge between pipeline nodes: what is sent on it goes to its consumer b. */
class g_2 {
    @JvmField
    var b: Consumer<Any?>? = null

    fun accept(value: Any?) {
        b!!.accept(value)
    }
}
