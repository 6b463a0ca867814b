package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdSize
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Extensión que observa el flow de carga del banner publicitario.
 *
 * Guarda la referencia al Job en [MainViewModel.bannerAdJob].
 */
internal fun MainViewModel.observeBannerAd(adUnitId: String, adSize: AdSize) {
    // The previous bannerAdJob is not cancelled here, so cancel it before calling again or two
    // collectors keep running.
    bannerAdJob = admobManager.requestBanner(
        unitId = adUnitId,
        adSize = adSize
    ).onEach { pair ->
        handleBannerAd(pair)
    }.launchIn(
        viewModelScope
    )
}
