package F

/** Listens to a capture session's state. */
interface SessionStateListener
