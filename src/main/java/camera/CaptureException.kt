/*
 * A capture failure carrying an integer code besides message and cause.
 */
package camera

class CaptureException(val code: Int, message: String?, cause: Throwable?) : Exception(message, cause)
