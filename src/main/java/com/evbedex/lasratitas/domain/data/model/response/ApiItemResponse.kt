/*
 * Holds one item as Gson reads it from JSON, and toVideo turns it into the Video used by the rest
 * of the app.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.util.sanitize
import com.google.gson.annotations.SerializedName

data class ApiItemResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("ids") val ids: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("thumb") val thumb: String?,
    @SerializedName("channel_id") val channelId: String?,
) {
    /**
     * Null strings become empty strings before the Video is built, and only the title also goes
     * through sanitize.
     */
    fun toVideo() = Video(
        id,
        ids ?: "",
        (title ?: "").sanitize(),
        thumb ?: "",
        channelId ?: "",
    )
}
