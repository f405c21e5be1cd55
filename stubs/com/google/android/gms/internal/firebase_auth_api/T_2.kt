// Stand-in for the Firebase Auth account service (a sign-in service): a listener for its responses and failures.
package com.google.android.gms.internal.firebase_auth_api

interface T_2 {
    fun j(response: G_2)

    fun zza(message: String?)
}
