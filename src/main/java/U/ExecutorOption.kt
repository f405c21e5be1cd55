package U

object ExecutorOption {
    /** The option that holds the executor for processing. */
    const val KEY = "executor"
}
