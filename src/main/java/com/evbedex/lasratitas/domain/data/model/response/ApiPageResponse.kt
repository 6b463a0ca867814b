/*
 * Gson reads a paged item list into this class, and toAppPage keeps the page number and total
 * while converting the items.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.evbedex.lasratitas.domain.data.entity.api.AppPage
import com.google.gson.annotations.SerializedName

data class ApiPageResponse(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("data") val data: List<ApiItemResponse>?,
) {
    /**
     * A missing data list gives an empty video list.
     */
    fun toAppPage() = AppPage(
        currentPage,
        total,
        data?.map { it.toVideo() } ?: emptyList(),
    )
}
