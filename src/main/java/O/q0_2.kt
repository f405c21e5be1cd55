package O

object q0_2 {
    /** A non-zero value asks for two outputs, 32 and 256. */
    const val g = "dualOutput"

    /** The camera's buffer format. */
    const val f = "bufferFormat"
}
