// Stand-in for the Firebase Auth account service's update request (a sign-in service): id token b,
// display name c, email d, password e, photo URL t, the fields to delete u and the providers to
// unlink v.
package com.google.android.gms.internal.consent_sdk

import com.google.android.gms.internal.firebase_auth_api.q0_2

class b_2(val kind: Int) {
    var b: String? = null
    var c: String? = null
    var d: String? = null
    var e: String? = null
    var t: String? = null
    val u = q0_2()
    val v = q0_2()
}
