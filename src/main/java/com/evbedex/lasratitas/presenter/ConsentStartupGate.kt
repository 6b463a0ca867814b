/*
 * Gates app start-up on consent. It holds the splash screen while the view model's loading flag is
 * true and handles the result of the consent-info update. A failed update logs the error and still
 * starts ads. A successful update starts ads, or, when ads can't yet be requested, shows the
 * consent form, and closing that form starts ads.
 */
package com.evbedex.lasratitas.presenter

import android.util.Log
import androidx.core.splashscreen.SplashScreen
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentStartupGate(val activity: MainActivity) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    SplashScreen.KeepOnScreenCondition {

    /**
     * The splash screen stays up for as long as the start-up config loads.
     */
    override fun shouldKeepOnScreen(): Boolean = activity.getViewModel().loadingStateFlow.value

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        Log.e(MainActivity::class.java.name, formError.message)
        activity.initializeAds()
    }

    override fun onConsentInfoUpdateSuccess() {
        // Any status other than REQUIRED starts ads here, before the form check below.
        if (activity.consentInformation.consentStatus != ConsentInformation.ConsentStatus.REQUIRED) {
            activity.initializeAds()
        }
        val formDismissListener = ConsentFormDismissListener(activity)
        // If ads can already be requested, the dismiss handler runs at once with no error and no
        // form is shown.
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            formDismissListener.onConsentFormDismissed(null)
        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                formDismissListener::onConsentFormDismissed,
            )
        }
    }
}
