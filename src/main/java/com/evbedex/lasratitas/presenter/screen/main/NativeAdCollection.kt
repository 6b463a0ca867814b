/*
 * Collects native ad events for a placement and keeps the job in nativeAdJob. A loaded ad is
 * published with an expiry one hour ahead, an expired or dismissed ad triggers requestNativeAd,
 * and other statuses are ignored.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.common.NativeAdState
import com.evbedex.lasratitas.domain.extension.AdStatus
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun MainViewModel.collectNativeAd(placementId: String) {
    nativeAdJob = admobManager.requestNativeAd(placementId)
        .onEach { (status, nativeAd) ->
            when (status) {
                AdStatus.LOADED -> {
                    // The expiry is wall-clock millis plus 3,600,000, so an ad loaded at 1,000,000
                    // expires at 3,601,000.
                    val hour = System.currentTimeMillis() + 1.hours.inWholeMilliseconds
                    nativeAdState.emit(NativeAdState(status, nativeAd, hour))
                }

                AdStatus.EXPIRED,
                AdStatus.DISMISSED -> requestNativeAd()

                else -> Unit
            }
        }.launchIn(viewModelScope)
}
