package L0

object f_2 {
    fun g(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }
}
