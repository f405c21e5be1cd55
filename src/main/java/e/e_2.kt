package e

import share.ShareHandler

/** The state store's handle, kept in its fifth slot. */
class e_2(val store: ShareHandler, val kind: Int)
