/*
 * Reacts to the consent form closing: logs any form error under the MainActivity class name, then
 * starts ads in either case.
 */
package com.evbedex.lasratitas.presenter

import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormDismissListener(val activity: MainActivity) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        formError?.let { Log.e(MainActivity::class.java.name, it.message) }
        activity.initializeAds()
    }
}
