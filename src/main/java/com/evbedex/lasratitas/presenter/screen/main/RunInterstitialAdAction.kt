/*
 * Waits one minute, clears the interstitial ad, then loads another unless the user is subscribed.
 */
package com.evbedex.lasratitas.presenter.screen.main

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

suspend fun MainViewModel.runInterstitialAdAction() {
    delay(duration = 1.minutes)

    clearInterstitialAd()

    when (val user = appUserFlow.value) {
        // With no user known, the ad is loaded as well.
        null -> loadInterstitialAd()
        else -> if (!user.isSubscription) loadInterstitialAd()
    }
}
