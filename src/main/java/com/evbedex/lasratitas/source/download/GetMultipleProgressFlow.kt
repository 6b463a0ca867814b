/*
 * Refreshes progress for a whole list in one emission by asking the tracker about each entry. The
 * pair's first value becomes progress and the second becomes downloadStatus.
 */
package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.data.entity.download.DownloadedData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DownloadRepositoryImpl.getMultipleProgress(downloads: List<DownloadedData>) : Flow<List<DownloadedData>> = flow {
    emit(downloads.map {
        val res = downloadTracker.getDownloadProgress(it.downloadData.video.ids, it.downloadData.type)
        it.copy(downloadData = it.downloadData, downloadStatus = res.second, progress = res.first)
    })
}
