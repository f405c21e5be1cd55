package I

/** A dynamic range: its encoding and bit depth. */
data class DynamicRange(val encoding: Int, val bitDepth: Int)
