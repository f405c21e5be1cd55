// Stand-in for Firebase Auth's failure conversion (a sign-in service): a message becomes an
// internal-error Status.
package com.google.firebase.auth.internal

import com.google.android.gms.common.api.Status

object zzaq {
    fun zza(message: String?) = Status(8, message)
}
