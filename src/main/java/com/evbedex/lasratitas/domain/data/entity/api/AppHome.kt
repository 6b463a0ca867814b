package com.evbedex.lasratitas.domain.data.entity.api

import com.evbedex.lasratitas.domain.data.entity.youtube.Video

/**
 * These are three separate video lists, and each getter returns its list exactly as received.
 */
data class AppHome(
    private val banner: List<Video>,
    private val most: List<Video>,
    private val latest: List<Video>
) {

    val bannerVideos get() = banner

    val latestVideos get() = latest

    val mostVideos get() = most

}
