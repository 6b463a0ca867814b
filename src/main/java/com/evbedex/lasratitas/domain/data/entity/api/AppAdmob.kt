package com.evbedex.lasratitas.domain.data.entity.api

import com.evbedex.lasratitas.domain.data.entity.database.AdmobEntity

data class AppAdmob(
    private val banner: String,
    private val interstitial: String,
    private val `native`: String,
    private val reward: String,
    private val open: String
) {
    val bannerId get() = banner

    val interstitialId get() = interstitial

    val nativeId get() = `native`

    val rewardId get() = reward

    val openId get() = open

    /**
     * This maps one to one onto AdmobEntity, so adding an ad format means changing both classes.
     */
    internal fun toEntity() = AdmobEntity(
        banner = bannerId,
        interstitial = interstitialId,
        nativeAd = nativeId,
        reward = rewardId,
        open = openId
    )

}
