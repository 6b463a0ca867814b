/*
 * Declares the download store keyed by Video, with commands that change downloads and flows that
 * report their status, progress and saved data.
 */
package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadData
import com.evbedex.lasratitas.domain.data.entity.youtube.Video

import kotlinx.coroutines.flow.Flow
import com.evbedex.lasratitas.domain.data.entity.download.DownloadData
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedStatus
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedData
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity

interface DownloadRepository {
    suspend fun v2DeleteAllDownload()
    /**
     * The call suspends before it returns the status stream, so it must be invoked from a
     * coroutine even just to obtain the flow.
     */
    suspend fun v2GetSingleStatus(video: Video): Flow<DownloadStatus>
    suspend fun v2AddDownload(entity: V2DownloadData)
    suspend fun v2RemoveDownload(video: Video)
    fun v2GetSingleDownloadData(video: Video): Flow<V2DownloadedData?>
    suspend fun v2GetAllDownload(): Flow<List<DownloadData>>
    /**
     * Exposes the downloader library's own entity type rather than a domain model, so callers
     * depend on that library's schema.
     */
    fun v2GetMultipleStatus(): Flow<List<CkDownloadEntity>>
    suspend fun v2ResumeAllDownload()

    /**
     * Every download with its state and progress, again whenever either changes.
     */
    fun v2GetMultipleProgress(): Flow<List<V2DownloadedStatus>>

    /**
     * The stored downloads with their state, Loading first.
     */
    fun v2GetAllDownloadedData(): Flow<DataState<List<V2DownloadedData>>>
}
