package F

/** Builds a capture config from the options that an unpacker puts in. */
class z_2 {
    val options: MutableMap<String, Any?> = LinkedHashMap()

    fun f(): Map<String, Any?> = LinkedHashMap(options)
}
