package time

/** A duration in nanoseconds; equal and hashed by value. */
data class DurationNs(val value: Long?)
