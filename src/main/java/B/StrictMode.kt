package B

/** The capture session's strict-mode setting. */
class StrictMode
