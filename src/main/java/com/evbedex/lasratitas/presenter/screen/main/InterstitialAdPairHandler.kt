package com.evbedex.lasratitas.presenter.screen.main

import com.evbedex.lasratitas.domain.common.InterstitialAdState
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlin.time.Duration.Companion.hours

/**
 * Extensión que procesa el estado del anuncio intersticial.
 *
 * - [AdStatus.Fail] y [AdStatus.None]: re-solicita el intersticial.
 * - [AdStatus.LOADED]: emite [InterstitialAdState] con una expiración de 2 horas.
 */
internal suspend fun MainViewModel.handleInterstitialAd(
    pair: Pair<AdStatus, InterstitialAd?>
) {
    val (adStatus, interstitialAd) = pair
    when (adStatus) {
        // This handler adds no delay or retry count, so every Fail or None emission triggers
        // another request.
        AdStatus.FAILED, AdStatus.NONE -> {
            requestInterstitialAd()
        }
        AdStatus.LOADED -> {
            // Absolute epoch-millis expiry: now plus 7,200,000 ms. Loaded at 1,000 it expires at
            // 7,201,000.
            val expire = System.currentTimeMillis() + 2.hours.inWholeMilliseconds
            interstitialAdState.emit(
                InterstitialAdState(
                    status = adStatus,
                    interstitialAd = interstitialAd,
                    expire = expire
                )
            )
        }
        // El estado restante no requiere acción.
        else -> Unit
    }
}
