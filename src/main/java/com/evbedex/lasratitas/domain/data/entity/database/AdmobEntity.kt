package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.evbedex.lasratitas.domain.data.entity.api.AppAdmob

/**
 * The default key of 1 puts every instance built without an explicit id on the same single row.
 */
@Entity
data class AdmobEntity(
    @PrimaryKey
    var id: Int = 1,

    var banner: String? = null,

    var interstitial: String? = null,

    var nativeAd: String? = null,

    var reward: String? = null,

    var open: String? = null
) {
    /**
     * Null columns become empty strings, so AppAdmob never gets a null ad unit.
     */
    fun toAppAdmob(): AppAdmob = AppAdmob(
        bannerAdUnit = banner ?: "",
        interstitialAdUnit = interstitial ?: "",
        nativeAdUnit = nativeAd ?: "",
        rewardAdUnit = reward ?: "",
        openAdUnit = open ?: ""
    )
}
