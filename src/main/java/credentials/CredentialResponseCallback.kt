/*
 * Receives one credential response value, which may be null.
 */
package credentials

fun interface CredentialResponseCallback {
    fun invoke(value: Any?)
}
