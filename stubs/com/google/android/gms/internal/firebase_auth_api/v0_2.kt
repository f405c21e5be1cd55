// Stand-in for the Firebase Auth account service (a sign-in service): a token: refresh token a, id token b, expiry c, and d.
package com.google.android.gms.internal.firebase_auth_api

class v0_2(val a: String?, val b: String?, val c: Long?, val d: Any?)
