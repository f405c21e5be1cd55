// Stand-in for the Firebase Auth account service (a sign-in service): a listener that carries the api d and hands what it is told on.
package com.google.android.gms.internal.firebase_auth_api

class e_2(val d: y1_2, listener: T_2) : T_2 by listener
