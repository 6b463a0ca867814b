package com.evbedex.lasratitas.domain.data.entity.api

import com.evbedex.lasratitas.domain.data.entity.youtube.Video

data class AppPage(
    private val currentPage: Int,
    private val total: Int,
    private val data: List<Video>
) {
    /**
     * The value comes straight from currentPage, with no offset applied here.
     */
    val pageNumber get() = currentPage

    val videos get() = data

    val totalCount get() = total

}
