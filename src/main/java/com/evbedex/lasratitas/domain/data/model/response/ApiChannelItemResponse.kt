/*
 * Gson-mapped channel entry, and toAppChannel turns its nullable text fields into a non-null
 * AppChannel.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.evbedex.lasratitas.domain.data.entity.api.AppChannel
import com.google.gson.annotations.SerializedName

data class ApiChannelItemResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("ids")
    val ids: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("thumb")
    val thumb: String?
) {
    /**
     * Keeps id unchanged and replaces any null ids, title or thumb with an empty string.
     */
    fun toAppChannel(): AppChannel = AppChannel(
        id = id,
        ids = ids.orEmpty(),
        title = title.orEmpty(),
        thumb = thumb.orEmpty()
    )
}
