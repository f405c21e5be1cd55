package y2

/** A processing step of the given kind. */
class g_2(val kind: Int)
