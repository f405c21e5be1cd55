/*
 * Pairs a request id with the capture exception that failed that request.
 */
package processing

import camera.CaptureException

class RequestError(val requestId: Int, val exception: CaptureException)
