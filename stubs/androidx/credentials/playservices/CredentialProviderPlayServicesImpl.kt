// Stand-in for the credentials library's Play services provider (a sign-in service): its two
// success lambdas hand the value to their callback.
package androidx.credentials.playservices

import credentials.CredentialResponseCallback
import credentials.CredentialSuccessCallback

class CredentialProviderPlayServicesImpl {
    companion object {
        @JvmStatic
        fun `$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(callback: CredentialSuccessCallback, value: Any?) = callback.invoke(value)

        @JvmStatic
        fun `$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y`(callback: CredentialResponseCallback, value: Any?) = callback.invoke(value)
    }
}
