package O

object UnpackerOption {
    /** The option that holds the config's unpacker. */
    const val KEY = "unpacker"
}
