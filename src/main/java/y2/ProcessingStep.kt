package y2

/** A processing step of the given kind. */
class ProcessingStep(val kind: Int)
