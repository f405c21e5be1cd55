package N

import I.P0_2

/** Closes the reader once its surface has terminated; tag 0 is the primary, 1 the postview, 2 the secondary. */
class i_2(private val reader: P0_2?, val tag: Int) : Runnable {
    override fun run() {
        reader?.close()
    }
}
