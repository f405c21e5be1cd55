package O

/** Told of each completed capture, with its result. */
fun interface q_2 {
    fun onCaptureCompleted(result: Any?)
}
