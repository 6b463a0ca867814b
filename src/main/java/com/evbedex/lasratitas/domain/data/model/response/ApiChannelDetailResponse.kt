/*
 * Gson-mapped reply holding a success flag, an optional message and an optional list of
 * ApiPageResponse entries under data.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.google.gson.annotations.SerializedName

data class ApiChannelDetailResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: List<ApiPageResponse>?
)
