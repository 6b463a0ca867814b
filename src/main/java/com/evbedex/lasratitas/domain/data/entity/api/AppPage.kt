/*
 * One page of videos, with its page number and a total, kept as received.
 */
package com.evbedex.lasratitas.domain.data.entity.api

import com.evbedex.lasratitas.domain.data.entity.youtube.Video

data class AppPage(
    val currentPage: Int,
    val total: Int,
    val data: List<Video>
)
