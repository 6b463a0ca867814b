/*
 * Describes, for Gson, the reply to a suggestion request; both the entry list and each entry's
 * suggest list may be null, so callers must handle their absence.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.google.gson.annotations.SerializedName

data class ApiSuggestResponse(

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String?,

    @SerializedName("data")
    val data: List<ApiSuggestDataResponse>?,
) {
    data class ApiSuggestDataResponse(

        @SerializedName("suggest")
        val suggest: List<ApiItemResponse>?,

        )
}
