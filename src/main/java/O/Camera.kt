package O

/** A camera whose frames a pipeline takes. */
interface Camera
