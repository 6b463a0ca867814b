/*
 * Collects app open ad events for a placement and keeps the job in openAdJob. A loaded ad is
 * published with an expiry three hours ahead, an expired or dismissed ad triggers requestOpenAd,
 * and other statuses are ignored.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.common.OpenAdState
import com.evbedex.lasratitas.domain.extension.AdStatus
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun MainViewModel.collectOpenAd(placementId: String) {
    openAdJob = admobManager.requestOpenAd(placementId)
        .onEach { (status, appOpenAd) ->
            when (status) {
                AdStatus.LOADED -> {
                    // The expiry is wall-clock millis plus 10,800,000, so an ad loaded at
                    // 1,000,000 expires at 11,800,000.
                    val hour = System.currentTimeMillis() + 3.hours.inWholeMilliseconds
                    openAdState.emit(OpenAdState(status, appOpenAd, hour))
                }

                AdStatus.EXPIRED,
                AdStatus.DISMISSED -> requestOpenAd()

                else -> Unit
            }
        }.launchIn(viewModelScope)
}
