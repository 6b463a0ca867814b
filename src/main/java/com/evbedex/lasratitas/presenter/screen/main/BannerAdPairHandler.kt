package com.evbedex.lasratitas.presenter.screen.main

import com.evbedex.lasratitas.domain.common.BannerAdState
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.gms.ads.AdView
import kotlin.time.Duration.Companion.hours

/**
 * Extensión que procesa el estado del banner publicitario.
 *
 * - [AdStatus.Fail] y [AdStatus.None]: re-solicita el banner ([MainViewModel.requestBannerAd]).
 * - [AdStatus.LOADED]: emite [BannerAdState] con una expiración de 1 hora.
 *
 * @param pair Par de estado de carga y vista del banner.
 */
internal suspend fun MainViewModel.handleBannerAd(
    pair: Pair<AdStatus, AdView?>
) {
    val (adStatus, adView) = pair
    when (adStatus) {
        // This handler adds no delay or retry count, so every Fail or None emission triggers
        // another request.
        AdStatus.FAILED, AdStatus.NONE -> {
            requestBannerAd()
        }
        AdStatus.LOADED -> {
            // Absolute epoch-millis expiry: now plus 3,600,000 ms. Loaded at 1,000 it expires at
            // 3,601,000.
            val expire = System.currentTimeMillis() + 1.hours.inWholeMilliseconds
            bannerAdState.emit(
                BannerAdState(
                    status = adStatus,
                    adView = adView,
                    expire = expire
                )
            )
        }
        // El estado restante no requiere acción.
        else -> Unit
    }
}
