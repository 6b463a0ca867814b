// Stand-in for Google One Tap sign-in (play-services-auth's identity API), which needs Google Play services on
// a device: it offers one plain test account. beginSignIn answers with a pending intent for the account
// chooser, and whatever that chooser returns signs in the test account.
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Identity {
    @JvmStatic
    fun getSignInClient(context: Context) = SignInClient(context)
}

class SignInClient internal constructor(private val context: Context) {
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> = Tasks.forResult(BeginSignInResult(
        PendingIntent.getActivity(context, 0, Intent(Intent.ACTION_PICK).setPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE)
    ))

    fun getSignInCredentialFromIntent(data: Intent?) = SignInCredential("test-account-id-token")

    fun signOut(): Task<Void?> = Tasks.forResult(null)
}

class BeginSignInResult internal constructor(val pendingIntent: PendingIntent)

class SignInCredential internal constructor(val googleIdToken: String?)

class BeginSignInRequest private constructor() {
    class Builder {
        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions) = this
        fun setAutoSelectEnabled(enabled: Boolean) = this
        fun build() = BeginSignInRequest()
    }

    class GoogleIdTokenRequestOptions private constructor() {
        class Builder {
            fun setSupported(supported: Boolean) = this
            fun setFilterByAuthorizedAccounts(filter: Boolean) = this
            fun setServerClientId(serverClientId: String) = this
            fun build() = GoogleIdTokenRequestOptions()
        }
    }
}
