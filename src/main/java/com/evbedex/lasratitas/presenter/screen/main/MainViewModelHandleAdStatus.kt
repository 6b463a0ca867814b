/*
 * Reacts to interstitial ad status events. A VIEWED or CLICKED status is copied into
 * interstitialAdState, and a CLICKED or NONE status calls requestInterstitialAd. The second value
 * of the pair is ignored.
 */
package com.evbedex.lasratitas.presenter.screen.main

import com.evbedex.lasratitas.domain.extension.AdStatus
import kotlinx.coroutines.flow.update
import kotlin.Pair

internal suspend fun MainViewModel.handleAdStatus(pair: Pair<AdStatus, Any?>) {
    when (pair.first) {
        AdStatus.VIEWED -> {
            // If interstitialAdState holds null, update keeps it null, so no status is recorded.
            interstitialAdState.update { state ->
                state?.copy(status = AdStatus.VIEWED)
            }
        }

        AdStatus.CLICKED -> {
            interstitialAdState.update { state ->
                state?.copy(status = AdStatus.CLICKED)
            }
            requestInterstitialAd()
        }

        AdStatus.NONE -> requestInterstitialAd()
        else -> { /* No action needed for other statuses */ }
    }
}
