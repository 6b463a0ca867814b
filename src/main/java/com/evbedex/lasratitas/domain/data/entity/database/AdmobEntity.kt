/*
 * Keeps ad unit strings as one Room row and builds AppAdmob from it, with empty strings for null
 * columns.
 */
package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.evbedex.lasratitas.domain.data.entity.api.AppAdmob

/**
 * The id defaults to 1, so rows built without one share the same key.
 */
@Entity(tableName = "admob")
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
     * The nativeAd column feeds the native parameter.
     */
    fun toAppAdmob(): AppAdmob = AppAdmob(
        banner = banner ?: "",
        interstitial = interstitial ?: "",
        `native` = nativeAd ?: "",
        reward = reward ?: "",
        open = open ?: ""
    )
}
