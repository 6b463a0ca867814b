/*
 * Launches a purchase for the current user when billing is ready, and otherwise sets the
 * app-open-ad-viewed flag to false.
 */
package com.evbedex.lasratitas.presenter.screen.main

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

suspend fun MainViewModel.runLaunchPurchase(activity: Activity) {
    val client = billingClient
    if (client == null) {
        setAppOpenAdViewed(value = false)
        return
    }

    when (purchaseResultFlow.value) {
        // With no purchase result yet, the caller is suspended for 30 seconds and then the billing
        // connection restarts on the IO dispatcher in viewModelScope.
        null -> {
            setAppOpenAdViewed(value = false)
            delay(duration = 30.seconds)
            viewModelScope.launch(context = Dispatchers.IO) { startBillingConnection() }
        }

        else -> {
            val productDetails = purchaseResultFlow.value?.productDetails
            val user = appUserFlow.value
            when {
                // The purchase needs both product details and a user, since the user's email goes
                // to the purchase call, and its flow is collected in viewModelScope.
                productDetails != null && user != null ->
                    billingManager.launchPurchases(
                        activity = activity,
                        billingClient = client,
                        productDetails = productDetails,
                        userEmail = user.email
                    ).launchIn(scope = viewModelScope)

                else -> setAppOpenAdViewed(value = false)
            }
        }
    }
}
