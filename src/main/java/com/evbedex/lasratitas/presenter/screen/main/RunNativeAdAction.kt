/*
 * Waits one minute, clears the native ad, then loads a new one unless the user has a subscription.
 */
package com.evbedex.lasratitas.presenter.screen.main

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

suspend fun MainViewModel.runNativeAdAction() {
    delay(duration = 1.minutes)

    clearNativeAd()

    when (val user = appUserFlow.value) {
        null -> loadNativeAd()
        else -> if (!user.isSubscription) loadNativeAd()
    }
}
