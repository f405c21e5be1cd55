// Stand-in for the Firebase Auth account service (a sign-in service): a shared empty list.
package com.google.android.gms.internal.firebase_auth_api

object u0_2 {
    val b: List<Any?> = emptyList()
}
