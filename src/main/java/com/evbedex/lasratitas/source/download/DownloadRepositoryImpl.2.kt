package com.evbedex.lasratitas.source.download

import android.util.Log
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedData
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedStatus
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import com.evbedex.lasratitas.domain.util.audioCacheKey
import com.evbedex.lasratitas.domain.util.videoCacheKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import java.io.File

class DownloadRepositoryImpl {
    /**
     * Emits exactly one value. Null means no database row, a recorded file missing from disk, or a
     * failure. A null lookup still yields DONE, flagged mayNotExist.
     */
    fun v2GetSingleDownloadData(video: Video): Flow<V2DownloadedData?> = flow {
        try {
            val entity = appDatabase.downloadDao().getByIds(video.ids)
            if (entity == null) {
                emit(null); return@flow
            }
            val d = entity.toDownloadData()
            when (d.type) {
                // Mixed streams keep audio and video in a single file
                PlayerStateReady.MIXED -> {
                    val v = downloadManager.d(videoCacheKey(video.ids))
                    if (v == null) emit(V2DownloadedData(d, DownloadStatus.DONE, mayNotExist = true))
                    else if (File(v.d).exists()) emit(
                        V2DownloadedData(
                            d.copy(videoUri = v.d),
                            DownloadStatus.DONE,
                            mayNotExist = false
                        )
                    )
                    else emit(null)
                }

                else -> {
                    val v = downloadManager.d(videoCacheKey(video.ids))
                    val a = downloadManager.d(audioCacheKey(video.ids))
                    // Either lookup returning null marks the item mayNotExist but keeps the stored
                    // URIs.
                    if (v == null || a == null) emit(
                        V2DownloadedData(
                            d,
                            DownloadStatus.DONE,
                            mayNotExist = true
                        )
                    )
                    else if (File(v.d).exists() && File(a.d).exists())
                        // Both files must be on disk before the looked-up paths replace the stored
                        // URIs. Otherwise null is emitted.
                        emit(
                            V2DownloadedData(
                                d.copy(videoUri = v.d, audioUri = a.d),
                                DownloadStatus.DONE,
                                mayNotExist = false
                            )
                        )
                    else emit(null)
                }
            }
        } catch (e: Exception) {
            // Any exception ends in a single null emission rather than an error for the collector.
            Log.e(DownloadRepositoryImpl::class.java.name, "v2RemoveDownloaded: ${e.message}"); emit(
                null
            )
        }
    }


    private class V2SingleStatusFlow(
        private val upstream: Flow<List<V2DownloadedStatus>>,
        private val video: Video
    ) : Flow<V2DownloadedStatus?> {
        override suspend fun collect(collector: FlowCollector<V2DownloadedStatus?>) {
            // Emits once per upstream list, null when no entry matches, and takes the first match
            // if several do.
            upstream.collect { list -> collector.emit(list.firstOrNull { it.videoId == video.ids }) }
        }
    }

}
