package N

import I.ReaderHandle

/** Closes the reader once its surface has terminated; tag 0 is the primary, 1 the postview, 2 the secondary. */
class ReaderCloser(private val reader: ReaderHandle?, val tag: Int) : Runnable {
    override fun run() {
        reader?.close()
    }
}
