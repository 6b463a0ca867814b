package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadData
import com.evbedex.lasratitas.domain.data.entity.youtube.Video

import kotlinx.coroutines.flow.Flow

interface DownloadRepository {
    /**
     * Untyped result, so callers must cast it before use.
     */
    fun getDownloadUrl(video: Video): Any?
    suspend fun saveVideo(video: Video)
    /**
     * Star-projected flow, so collectors must cast each emitted item.
     */
    fun observeDownloads(): Flow<*>
    fun getDownloads(): Any?
    suspend fun getPendingDownloads()
    suspend fun downloadVideo(video: Video)
    suspend fun clearDownloads()
    suspend fun startV2Download(data: V2DownloadData)
}
