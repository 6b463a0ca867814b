/*
 * Describes, for Gson, the reply to a start request: a success flag, an optional message and an
 * optional list of entries, each wrapping one app settings record. That record carries the player
 * name, ad unit settings, a new flag and a package name. It and its nested ad record turn into the
 * domain AppData and AppAdmob, with every null string becoming an empty string.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.evbedex.lasratitas.domain.data.entity.api.AppAdmob
import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.extension.PlayerType
import com.google.gson.annotations.SerializedName

data class ApiStartResponse(

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String?,

    @SerializedName("data")
    val data: List<ApiStartDataResponse>?,

) {
    data class ApiStartDataResponse(
        @SerializedName("app")
        val app: ApiStartAppResponse,
    ) {
        data class ApiStartAppResponse(

            @SerializedName("player")
            val player: String?,

            @SerializedName("admob")
            val admob: ApiStartAdmobResponse,

            @SerializedName("is_new")
            val isNew: Boolean,

            @SerializedName("package")
            val newPackage: String?,

            ) {
            /**
             * Keeps both the parsed PlayerType and the raw player text (empty when null); the ad
             * settings are not part of AppData.
             */
            fun toAppData(): AppData =
                AppData(
                    getPlayerType(player),
                    player ?: "",
                    isNew,
                    newPackage ?: ""
                )

            private fun getPlayerType(player: String?): PlayerType {
                // Only the exact lowercase "youtube" gives youtube; "exo", null and any other
                // text, such as "YouTube", fall back to exo.
                return when (player) {
                    "exo" -> PlayerType.exo
                    "youtube" -> PlayerType.youtube
                    else -> PlayerType.exo
                }
            }

            data class ApiStartAdmobResponse(

                @SerializedName("app_id")
                val appId: String?,

                @SerializedName("banner")
                val banner: String?,

                @SerializedName("interstitial")
                val interstitial: String?,

                @SerializedName("native")
                val native: String?,

                @SerializedName("reward")
                val reward: String?,

                @SerializedName("open")
                val open: String?,

                ) {
                /**
                 * appId is not carried into AppAdmob; each null unit id becomes "".
                 */
                fun toAppAdmob(): AppAdmob =
                    AppAdmob(
                        banner ?: "",
                        interstitial ?: "",
                        native ?: "",
                        reward ?: "",
                        open ?: ""
                    )
            }
        }
    }
}
