/*
 * Looks up the stored row for a video by its ids and emits it as DownloadData. If no row exists,
 * it emits null instead, so collectors always get exactly one value.
 */
package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.data.entity.download.DownloadData
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DownloadRepositoryImpl.getSingleDownloadData(video: Video) : Flow<DownloadData?> = flow {
    val data = appDatabase.getDownloadDao().getByIds(video.ids)
    data?.let {
        emit(it.toDownloadData())
    } ?: emit(null)
}
