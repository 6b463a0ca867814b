package com.evbedex.lasratitas.domain.data.entity.api

import com.evbedex.lasratitas.domain.data.entity.youtube.Video

/**
 * These are three separate video lists, and each list is kept exactly as received.
 */
data class AppHome(
    val banner: List<Video>,
    val most: List<Video>,
    val latest: List<Video>
)
