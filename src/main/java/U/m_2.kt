package U

object m_2 {
    /** The option that names the config's target. */
    const val K = "targetName"
}
