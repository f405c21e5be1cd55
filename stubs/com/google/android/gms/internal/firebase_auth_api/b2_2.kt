// Stand-in for the Firebase Auth account service (a sign-in service): the shared empty passkey list.
package com.google.android.gms.internal.firebase_auth_api

object b2_2 {
    val e: List<Any?> = emptyList()
}
