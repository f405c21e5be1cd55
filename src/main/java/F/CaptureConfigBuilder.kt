package F

/** Builds a capture config from the options that an unpacker puts in. */
class CaptureConfigBuilder {
    val options: MutableMap<String, Any?> = LinkedHashMap()

    fun build(): Map<String, Any?> = LinkedHashMap(options)
}
