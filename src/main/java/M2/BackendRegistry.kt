package M2

/** A registry of the backends that events are sent through. */
interface BackendRegistry
