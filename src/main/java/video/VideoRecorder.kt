/*
 * Holds the camera callback that is currently installed, or null when none is set.
 */
package video

import camera.CameraCallback

class VideoRecorder {
    var currentCallback: CameraCallback? = null
}
