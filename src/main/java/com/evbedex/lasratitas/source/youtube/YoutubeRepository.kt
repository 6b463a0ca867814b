package com.evbedex.lasratitas.source.youtube

import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeData
import com.evbedex.lasratitas.domain.extension.DataState

interface YoutubeRepository {
    /**
     * Resolves the stream urls and captions of one video id.
     */
    suspend fun getYoutubeData(videoId: String): DataState<YoutubeData>
}
