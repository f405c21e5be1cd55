package U

object TargetNameOption {
    /** The option that names the config's target. */
    const val KEY = "targetName"
}
