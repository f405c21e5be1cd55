package e

import share.ShareHandler

/** The state store's handle, kept in its fifth slot. */
class StateStoreHandle(val store: ShareHandler, val kind: Int)
