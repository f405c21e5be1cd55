package I

/** A dynamic range: its encoding and bit depth. */
data class K_2(val encoding: Int, val bitDepth: Int)
