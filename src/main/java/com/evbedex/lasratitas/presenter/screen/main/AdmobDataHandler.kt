package com.evbedex.lasratitas.presenter.screen.main

import com.evbedex.lasratitas.domain.data.entity.api.AppAdmob

/**
 * Extensión que procesa los datos de configuración de AdMob.
 *
 * Emite [AppAdmob] al [MutableSharedFlow] y lanza la carga de todos los tipos de
 * anuncios (banner, nativo, app-open e intersticial).
 *
 * @param appAdmob Datos de AdMob con los IDs de unidad para cada tipo de anuncio.
 */
internal suspend fun MainViewModel.handleAdmobData(appAdmob: AppAdmob) {
    // Emitted before the four loads, which take no arguments, so the configuration is published
    // before any load starts.
    admobData.emit(appAdmob)
    loadBannerAd()
    loadNativeAd()
    loadOpenAd()
    loadInterstitialAd()
}
