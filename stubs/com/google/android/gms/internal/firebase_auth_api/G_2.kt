// Stand-in for the Firebase Auth account service (a sign-in service): a response.
package com.google.android.gms.internal.firebase_auth_api

interface G_2
