// Stand-in for Play services' argument checks.
package com.google.android.gms.common.internal

object C_2 {
    /** The string, which must not be null or empty. */
    fun f(value: String?): String {
        require(!value.isNullOrEmpty()) { "Given String is empty or null" }
        return value
    }

    fun <T> i(value: T?): T = value ?: throw NullPointerException("null reference")
}
