package O

/** Told of each completed capture, with its result. */
fun interface CaptureCallback {
    fun onCaptureCompleted(result: Any?)
}
