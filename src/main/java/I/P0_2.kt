package I

import impl.ImageReader

/** A handle that closes its reader. */
class P0_2(private val reader: ImageReader) {
    fun close() = reader.close()
}
