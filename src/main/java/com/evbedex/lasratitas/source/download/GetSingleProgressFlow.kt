/*
 * Emits a single progress snapshot from the tracker: a nullable Float paired with a status. The
 * caller's type is passed through, just as getMultipleProgress passes each entry's stored type.
 */
package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DownloadRepositoryImpl.getSingleProgress(
    video: Video,
    type: PlayerStateReady
) : Flow<Pair<Float?, DownloadStatus>> = flow {
    emit(downloadTracker.getDownloadProgress(video.ids, type))
}
