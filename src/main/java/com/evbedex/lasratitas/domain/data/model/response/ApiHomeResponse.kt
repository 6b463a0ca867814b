/*
 * Gson reads a home-screen JSON reply into these classes: a success flag, an optional message and
 * a list of sections, each holding three item lists that toAppHome turns into an AppHome.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.evbedex.lasratitas.domain.data.entity.api.AppHome
import com.google.gson.annotations.SerializedName

data class ApiHomeResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<ApiHomeDataResponse>?,
) {
    data class ApiHomeDataResponse(
        @SerializedName("banner") val banner: List<ApiItemResponse>?,
        @SerializedName("most") val most: List<ApiItemResponse>?,
        @SerializedName("latest") val latest: List<ApiItemResponse>?,
    ) {
        /**
         * Every list that is missing from the JSON becomes an empty list, so AppHome never gets
         * null; each item is converted on its own through toVideo.
         */
        fun toAppHome() = AppHome(
            banner?.map { it.toVideo() } ?: emptyList(),
            most?.map { it.toVideo() } ?: emptyList(),
            latest?.map { it.toVideo() } ?: emptyList(),
        )
    }
}
