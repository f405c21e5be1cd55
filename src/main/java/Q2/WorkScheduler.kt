package Q2

/** Schedules the upload work. */
interface WorkScheduler
