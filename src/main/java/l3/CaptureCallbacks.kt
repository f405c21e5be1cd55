package l3

import O.CaptureCallback

object CaptureCallbacks {
    /** One capture callback that calls both. */
    fun both(a: CaptureCallback, b: CaptureCallback) = CaptureCallback {
        a.onCaptureCompleted(it)
        b.onCaptureCompleted(it)
    }
}
