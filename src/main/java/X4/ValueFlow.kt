package X4

/** A flow of a stored value. */
interface ValueFlow
