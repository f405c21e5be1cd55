package X4

import kotlinx.coroutines.flow.MutableStateFlow

/** A flow that holds the latest value it was given. */
class StateValueFlow(initial: Any?) : ValueFlow {
    val flow = MutableStateFlow(initial)

    fun update(value: Any?) {
        flow.value = value
    }
}
