package I

import impl.ImageReader

/** A handle that closes its reader. */
class ReaderHandle(private val reader: ImageReader) {
    fun close() = reader.close()
}
