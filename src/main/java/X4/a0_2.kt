package X4

import kotlinx.coroutines.flow.MutableStateFlow

/** A flow that holds the latest value it was given. */
class a0_2(initial: Any?) : G_2 {
    val flow = MutableStateFlow(initial)

    fun h(value: Any?) {
        flow.value = value
    }
}
