// Stand-in for the Firebase Auth account service (a sign-in service): a user: email b, display name d, photo URL e, providers f and passkeys m.
package com.google.android.gms.internal.firebase_auth_api

class r0_2 {
    var b: String? = null
    var d: String? = null
    var e: String? = null
    var f = q0_2()
    var m: List<Any?> = emptyList()
}
