// Stand-in for Play services' Status: a code and its message.
package com.google.android.gms.common.api

class Status(val statusCode: Int, val statusMessage: String?)
