package app.camerainterop

/** The default config flags: none is set, so any two are equal. */
class ConfigFlags {
    override fun equals(other: Any?) = other is ConfigFlags

    override fun hashCode() = 0

    override fun toString() = "ConfigFlags()"
}
