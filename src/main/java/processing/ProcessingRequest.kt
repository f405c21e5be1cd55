/*
 * A processing request that carries only its integer id.
 */
package processing

class ProcessingRequest(val requestId: Int)
