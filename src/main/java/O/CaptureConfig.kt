package O

/** A capture use case's config: its options and the format of the camera's frames. */
class CaptureConfig(private val options: Map<String, Any?>, val inputFormat: Int) {
    /** The option's value, or the default when the option is absent. */
    fun retrieveOption(option: String, default: Any?): Any? = if (options.containsKey(option)) options[option] else default

    companion object {
        /** The explicit output format. */
        const val OUTPUT_FORMAT = "outputFormat"

        /** A provider of image readers, which this pipeline does not take. */
        const val IMAGE_READER_PROVIDER = "imageReaderProvider"
    }
}
