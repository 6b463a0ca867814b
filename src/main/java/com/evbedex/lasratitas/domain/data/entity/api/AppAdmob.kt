/*
 * Holds five ad unit strings and maps them into the stored AdmobEntity.
 */
package com.evbedex.lasratitas.domain.data.entity.api

import com.evbedex.lasratitas.domain.data.entity.database.AdmobEntity

data class AppAdmob(
    val banner: String,
    val interstitial: String,
    val `native`: String,
    val reward: String,
    val open: String
) {
    /**
     * Each value is copied unchanged, and only native is renamed to nativeAd.
     */
    internal fun toEntity() = AdmobEntity(
        banner = banner,
        interstitial = interstitial,
        nativeAd = `native`,
        reward = reward,
        open = open
    )
}
