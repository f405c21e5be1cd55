// Stand-in for the Firebase Auth account service (a sign-in service): the account server. It applies an update request to
// the user, taking the providers listed in request.v off, and answers through a new kind-6
// ShareHandler with the user's providers and the tokens it was sent.
package com.google.android.gms.internal.firebase_auth_api

import com.google.android.gms.internal.consent_sdk.b_2
import share.ShareHandler

class y1_2 {
    companion object {
        @JvmStatic
        fun q(request: b_2, callback: z_2, listener: T_2, user: r0_2, token: v0_2, api: y1_2) {
            val providers = user.f.a.filter { it !in request.v.a }
            ShareHandler(request, callback, listener, user, token, api).j(E0_2(q0_2(providers), request.b ?: token.b, token.a, token.c))
        }
    }
}
