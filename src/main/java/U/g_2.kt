package U

object g_2 {
    /** The option that holds the executor for processing. */
    const val J = "executor"
}
