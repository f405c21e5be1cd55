package R2

/** Stores the events until they are sent. */
interface EventStore
