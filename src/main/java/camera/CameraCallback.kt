package camera

/** Told of the recording's events by the video recorder that holds it. */
interface CameraCallback
