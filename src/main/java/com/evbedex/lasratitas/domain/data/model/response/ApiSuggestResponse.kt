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
    val isSuccess get() = success
    val dataItems get() = data
    val messageText get() = message


    /**
     * suggest is null when the key is absent, otherwise a list of ApiItemResponse entries.
     */
    data class ApiSuggestDataResponse(

        @SerializedName("suggest")
        val suggest: List<ApiItemResponse>?,

        ) {
        val suggestItems get() = suggest
    }
}
