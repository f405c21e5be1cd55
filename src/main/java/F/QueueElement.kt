package F

/** An element of the processing queue. */
class QueueElement
