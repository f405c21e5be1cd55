package Y1

/** The processing step that works around the given device quirks. */
class j(val quirks: List<Any>)
