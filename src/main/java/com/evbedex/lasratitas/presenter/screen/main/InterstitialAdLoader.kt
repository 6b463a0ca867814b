package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Extensión que observa el flow de carga del anuncio intersticial.
 *
 * Guarda la referencia al Job en [MainViewModel.interstitialAdJob].
 */
internal fun MainViewModel.observeInterstitialAd(adUnitId: String) {
    // The previous interstitialAdJob is not cancelled here, so cancel it before calling again or
    // two collectors run.
    interstitialAdJob = admobManager.requestInterstitialAd(
        unitId = adUnitId
    ).onEach { pair ->
        handleInterstitialAd(pair)
    }.launchIn(
        viewModelScope
    )
}
