// Stand-in for the Firebase Auth account service (a sign-in service): the caller's callback for an updated user, or a failure.
package com.google.android.gms.internal.firebase_auth_api

import com.google.android.gms.common.api.Status

interface z_2 {
    fun m(token: v0_2, user: r0_2)

    fun zza(status: Status)
}
