package l3

import O.q_2

object f_2 {
    /** One capture callback that calls both. */
    fun e(a: q_2, b: q_2) = q_2 {
        a.onCaptureCompleted(it)
        b.onCaptureCompleted(it)
    }
}
