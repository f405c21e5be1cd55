package share

/** A camera capture session. */
class D0_2
