/*
 * Starts tracker downloads for a video and stores its row in the download table, but only once the
 * returned cold flow is collected. LOADING is emitted after the tracker calls and the insert have
 * returned.
 */
package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.data.entity.download.DownloadData
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DownloadRepositoryImpl.addDownload(data: DownloadData) : Flow<DownloadStatus> = flow {
    when(data.type){
        // MIXED starts one download keyed by the ids plus "-video". Every other type also adds an
        // "-audio" key. Both keys share the ids plus "-" prefix that getAllDownload matches on.
        PlayerStateReady.MIXED -> {
            downloadTracker.startDownload(data.video.ids + "-video", data.videoUri)
            appDatabase.getDownloadDao().insert(data.toDownloadEntity())
        }
        else -> {
            // Video and audio are stored as two separate downloads
            downloadTracker.startDownload(data.video.ids + "-video", data.videoUri)
            downloadTracker.startDownload(data.video.ids + "-audio", data.audioUri)
            appDatabase.getDownloadDao().insert(data.toDownloadEntity())
        }
    }
    emit(DownloadStatus.LOADING)
}
