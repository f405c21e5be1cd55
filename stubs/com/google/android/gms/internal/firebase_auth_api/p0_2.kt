// Stand-in for the Firebase Auth account service (a sign-in service): the response of an account lookup, with its users in a.a.
package com.google.android.gms.internal.firebase_auth_api

class p0_2(val a: q0_2) : G_2
