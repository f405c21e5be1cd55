package pipe

/** Listens to a camera capture session; the configs only hold and compare it. */
interface CaptureSessionListener
