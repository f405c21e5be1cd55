package O

object h1_2 {
    /** The option that holds the config's unpacker. */
    const val v = "unpacker"
}
