// Stand-in for the Firebase Auth account service (a sign-in service): the response of an account update: the user's providers b.a, the id token c, the refresh
// token d and the time e that they expire in.
package com.google.android.gms.internal.firebase_auth_api

class E0_2(val b: q0_2?, val c: String?, val d: String?, val e: Long?) : G_2
