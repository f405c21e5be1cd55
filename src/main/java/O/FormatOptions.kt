package O

object FormatOptions {
    /** A non-zero value asks for two outputs, 32 and 256. */
    const val DUAL_OUTPUT = "dualOutput"

    /** The camera's buffer format. */
    const val BUFFER_FORMAT = "bufferFormat"
}
