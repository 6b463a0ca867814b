/*
 * Gson-mapped reply with a success flag, an optional message and a data list whose entries each
 * hold an optional channel list.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.google.gson.annotations.SerializedName

data class ApiChannelResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: List<ApiChannelDataResponse>?
) {
    data class ApiChannelDataResponse(
        @SerializedName("channels")
        val channels: List<ApiChannelItemResponse>?
    )
}
