package Q2

/** Schedules the upload work. */
interface d_2
