// Stand-in for the Firebase Auth account service (a sign-in service): a list a, such as users, providers or field names.
package com.google.android.gms.internal.firebase_auth_api

class q0_2(items: Collection<Any?> = emptyList()) {
    val a: MutableList<Any?> = ArrayList(items)
}
