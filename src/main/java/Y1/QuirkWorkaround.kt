package Y1

/** The processing step that works around the given device quirks. */
class QuirkWorkaround(val quirks: List<Any>)
