/*
 * Builds the downloaded-video list for a flow. It emits Loading, then reads the saved rows through
 * the download DAO. Each row gets a status from the downloadTracker downloads whose request id
 * starts with the video id and a dash. A matching downloadManager entry can then replace that
 * status. After Loading, the collector receives Success, or Error when there are no rows or a step
 * throws.
 */
package com.evbedex.lasratitas.source.download

import android.util.Log
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedData
import com.evbedex.lasratitas.domain.extension.DataState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DownloadRepositoryImpl.v2GetAllDownloadFlow(collector: FlowCollector<DataState<List<V2DownloadedData>>>) {
    collector.emit(DataState.Loading)
    try {
        val downloadedVideo = appDatabase.getDownloadDao().getAll()

        // An empty table is reported as Error rather than as Success with an empty list.
        val result: DataState<List<V2DownloadedData>> = if (downloadedVideo.isEmpty()) {
            val exception = Exception("No data found!")
            DataState.Error(exception)
        } else {
            val res = mutableListOf<V2DownloadedData>()

            val ckDownloads = downloadTracker.getDownloads()
            // The dash in the prefix stops video 12 from taking the requests of video 123: "12-a"
            // matches, but "123-a" does not.
            val exoMapData = downloadedVideo.map { it.toDownloadData() }.map { downloadData ->
                val exoDownloads = ckDownloads.filter { it.request.id.startsWith("${downloadData.video.id}-") }
                val status = downloadStatus(ArrayList(exoDownloads), downloadData.type)
                V2DownloadedData(
                    downloadData = downloadData,
                    downloadStatus = status,
                    isExo = true
                )
            }

            // Entries from downloadManager.getAll(true) replace the status computed above. A video with
            // no match keeps its exoStatus and isExo = true.
            val ckDownloadedStatus = downloadManager.getAll(true)
            // The uniqueId is cut at its last dash before comparing, so "abc-2" compares as "abc",
            // and an id with no dash compares whole.
            val ckMapData = exoMapData.map { exoStatus ->
                ckDownloadedStatus.find { it.uniqueId.substringBeforeLast("-", it.uniqueId) == exoStatus.downloadData.video.ids }?.let { ckStatus ->
                    V2DownloadedData(
                        downloadData = exoStatus.downloadData,
                        downloadStatus = v2DownloadedStatusData(
                            videoId = ckStatus.uniqueId.substringBeforeLast("-", ckStatus.uniqueId),
                            downloads = ckDownloadedStatus
                        ),
                        isExo = false
                    )
                } ?: exoStatus
            }

            res.addAll(ckMapData)
            DataState.Success(data = res)
        }

        return collector.emit(result)
    } catch (e: Exception) {
        // The real message goes only to the log, while the collector gets a fixed generic message.
        Log.e(DownloadRepositoryImpl::class.java.name, "v2GetAllDownloadFlow: ${e.message}")
        val exception = Exception("No data error exception!")
        return collector.emit(DataState.Error(exception))
    }
}
