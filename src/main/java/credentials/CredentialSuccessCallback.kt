/*
 * Receives the value of a successful credential call, possibly null.
 */
package credentials

fun interface CredentialSuccessCallback {
    fun invoke(value: Any?)
}
