package O

/** A capture use case's config: its options and the format of the camera's frames. */
class p0_2(private val options: Map<String, Any?>, private val inputFormat: Int) {
    /** The option's value, or the default when the option is absent. */
    fun g(option: String, default: Any?): Any? = if (options.containsKey(option)) options[option] else default

    fun l() = inputFormat

    companion object {
        /** The explicit output format. */
        const val R = "outputFormat"

        /** A provider of image readers, which this pipeline does not take. */
        const val T = "imageReaderProvider"
    }
}
