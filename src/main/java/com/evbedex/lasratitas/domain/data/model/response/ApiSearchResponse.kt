/*
 * Holds a search reply as Gson reads it: a success flag, an optional message and sections of item
 * results.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.google.gson.annotations.SerializedName

data class ApiSearchResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<ApiSearchDataResponse>?,
) {
    /**
     * The result list stays null when the JSON has no result key.
     */
    data class ApiSearchDataResponse(
        @SerializedName("result") val result: List<ApiItemResponse>?,
    )
}
