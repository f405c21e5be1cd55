package share

/** A camera capture session. */
class CaptureSession
