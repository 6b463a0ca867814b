/*
 * Bundles a video with its video and audio uris, player state type and captions, and turns it into
 * a Room download row.
 */
package com.evbedex.lasratitas.domain.data.entity.download

import androidx.annotation.Keep

import com.evbedex.lasratitas.domain.data.entity.database.DownloadEntity
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.PlayerStateReady

@Keep
data class DownloadData(
    val video: Video,
    val videoUri: String,
    val audioUri: String,
    val type: PlayerStateReady,
    val captions: List<DownloadCaption>
) {
    /**
     * Captions are left out of this row and map separately through DownloadCaption; the video id
     * goes through toLong and type is stored as its name string.
     */
    fun toDownloadEntity(): DownloadEntity =
        DownloadEntity(
            id = video.id.toLong(),
            ids = video.ids,
            title = video.title,
            thumb = video.thumb,
            channelId = video.channelId,
            videoUri = videoUri,
            audioUri = audioUri,
            type = type.name
        )
}
