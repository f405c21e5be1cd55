package S2

/** Runs work under the event store's guard. */
interface c_2
