/*
 * Signs a user in with Google One Tap and then Firebase, and signs them out of both. signIn starts
 * One Tap and returns an IntentSender for the UI to launch. The Intent from that launch goes to
 * signInWithIntent, which reads the Google ID token, trades it for a Firebase credential and wraps
 * the user as an AppUser inside a SignInResult. signOut clears One Tap, then Firebase.
 */
package com.evbedex.lasratitas.domain.google

import android.content.Intent
import android.content.IntentSender
import android.util.Log

import com.evbedex.lasratitas.domain.common.SignInResult
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

import kotlinx.coroutines.tasks.await
import javax.inject.Inject

class GoogleAuthClient @Inject constructor(
    private val oneTapClient: SignInClient
) {
    private val firebaseAuth = FirebaseAuth.getInstance()

    /**
     * Returns null when beginSignIn throws; the exception message is only logged and never reaches
     * the caller.
     */
    suspend fun signIn(): IntentSender? {
        val result = try {
            oneTapClient.beginSignIn(
                BeginSignInRequest.Builder().setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions.Builder()
                        .setSupported(true)
                        .setFilterByAuthorizedAccounts(false)
                        .setServerClientId("YOUR_WEB_CLIENT_ID")
                        .build()
                ).setAutoSelectEnabled(true)
                    .build()
            ).await()
        } catch (e: Exception) {
            Log.i(GoogleAuthClient::class.java.name, "signIn: ${e.message}")
            null
        }
        return result?.pendingIntent?.intentSender
    }

    suspend fun signInWithIntent(intent: Intent): SignInResult {
        // This call and the credential conversion sit outside the try, so an exception from
        // reading the Intent reaches the caller instead of becoming a SignInResult.
        val credential = oneTapClient.getSignInCredentialFromIntent(intent)
        val googleIdToken = credential.googleIdToken
        val googleCredentials = GoogleAuthProvider.getCredential(googleIdToken, null)
        return try {
            val user = firebaseAuth.signInWithCredential(googleCredentials).await().user
            SignInResult(
                data = user?.run {
                    AppUser(
                        1L,
                        displayName ?: "",
                        email ?: "",
                        "",
                        getIdToken(true).await().token ?: "",
                        false
                    )
                },
                errorMessage = null
            )
        } catch (e: Exception) {
            SignInResult(null, e.message)
        }
    }

    suspend fun signOut() {
        try {
            oneTapClient.signOut().await()
            // Runs only if the One Tap sign-out succeeded; a failure there skips this line and is
            // only logged.
            firebaseAuth.signOut()
        } catch (e: Exception) {
            Log.d("GoogleAuthClient", "signOut: ${e.message}")
        }
    }
}
