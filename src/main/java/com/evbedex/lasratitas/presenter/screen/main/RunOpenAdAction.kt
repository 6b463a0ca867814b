/*
 * Runs the same one-minute cycle for the open ad: it clears the ad, then reloads unless a known
 * user is subscribed.
 */
package com.evbedex.lasratitas.presenter.screen.main

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

suspend fun MainViewModel.runOpenAdAction() {
    delay(duration = 1.minutes)

    clearOpenAd()

    when (val user = appUserFlow.value) {
        null -> loadOpenAd()
        else -> if (!user.isSubscription) loadOpenAd()
    }
}
