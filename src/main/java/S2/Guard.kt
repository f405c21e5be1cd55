package S2

/** Runs work under the event store's guard. */
interface Guard
