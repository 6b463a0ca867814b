/*
 * Shows an interstitial ad through admobManager and passes each status it emits to handleAdStatus.
 * The function does not suspend and returns once collection starts in viewModelScope.
 */
package com.evbedex.lasratitas.presenter.screen.main

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun MainViewModel.showInterstitialAd(
    activity: Activity,
    interstitialAd: InterstitialAd
) {
    admobManager.showInterstitialAd(
        interstitialAd = interstitialAd,
        activity = activity
    ).onEach(::handleAdStatus).launchIn(viewModelScope)
}
