package E

/** The threads that a capture session runs on. */
class SessionThreads
