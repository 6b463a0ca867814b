package com.evbedex.lasratitas.presenter.screen.player

import android.content.Context
import androidx.compose.runtime.State
import com.evbedex.lasratitas.domain.common.InterstitialAdState
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.evbedex.lasratitas.domain.util.findActivity
import com.evbedex.lasratitas.domain.util.isExpired
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel

/**
 * Shows a loaded interstitial ad when requested.
 * Requests a new ad if the current one has expired or cannot be shown.
 */
suspend fun handleInterstitialAd(
    showInterstitial: State<Boolean>,
    playerViewModel: PlayerViewModel,
    interstitialAdState: State<InterstitialAdState?>,
    mainViewModel: MainViewModel,
    context: Context
){
    if (showInterstitial.value) {
        // The request flag is cleared whenever an ad is requested, even when no ad ends up shown.
        playerViewModel.showInterstitialState.value = false
        // A null ad state does nothing, and no new ad is requested for it.
        interstitialAdState.value?.let { adState ->
            if (isExpired(adState.expire)) {
                mainViewModel.requestInterstitialAd()
            } else {
                // Statuses other than LOADED neither show nor request an ad here.
                when (adState.status) {
                    AdStatus.LOADED -> {
                        // A LOADED state without an ad, or a context with no activity, falls back
                        // to requesting a new ad.
                        adState.interstitialAd?.let { interstitialAd ->
                            context.findActivity()?.let { activityCompat ->
                                mainViewModel.setInterstitialAdViewed(
                                    activityCompat,
                                    interstitialAd
                                )
                            } ?: mainViewModel.requestInterstitialAd()
                        } ?: mainViewModel.requestInterstitialAd()
                    }
                    else -> Unit
                }
            }
        }
    }
}
