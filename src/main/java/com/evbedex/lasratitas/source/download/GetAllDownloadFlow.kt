/*
 * Loads stored downloads and pairs each with a status combined from the tracker's current
 * downloads. It emits Loading first, then Success, or Error when the table is empty.
 */
package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.data.entity.download.DownloadedData
import com.evbedex.lasratitas.domain.extension.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DownloadRepositoryImpl.getAllDownload() : Flow<DataState<List<DownloadedData>>> = flow {
    emit(DataState.Loading)
    val data = appDatabase.getDownloadDao().getAll()
    if (data.isNotEmpty()) {
        val downloading = downloadTracker.getDownloads()
        val list = data.map { it.toDownloadData() }
        val res = list.map {
            // The prefix picks up every download addDownload started for this entry. For ids abc,
            // both abc-video and abc-audio match, and downloadStatus merges them according to the
            // type.
            val statusList = downloading.filter { status ->
                status.request.id.startsWith(it.video.ids + "-")
            }
            val finalProgress = downloadStatus(ArrayList(statusList), it.type)
            DownloadedData(it, finalProgress)
        }
        emit(DataState.Success(res))
    } else
        emit(DataState.Error(Exception("No data found!")))
}
