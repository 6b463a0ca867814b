/*
 * Holds a video with separate video and audio stream URIs, their content lengths, a player type
 * and captions, and can turn this into a database entity for storage.
 */
package com.evbedex.lasratitas.domain.data.entity.download

import androidx.annotation.Keep
import com.evbedex.lasratitas.domain.data.entity.database.DownloadEntity
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.PlayerStateReady

@Keep
data class V2DownloadData(
    val video: Video,
    val videoUri: String,
    val videoContentLength: Long,
    val audioUri: String,
    val audioContentLength: Long,
    val type: PlayerStateReady,
    val captions: List<DownloadCaption>,
) {
    /**
     * Copies the video's identifying fields and both URIs into the entity and stores type by its
     * name; the content lengths and captions are not carried over.
     */
    fun toDownloadEntity(): DownloadEntity {
        return DownloadEntity(
            id = video.id.toLong(),
            ids = video.ids,
            title = video.title,
            thumb = video.thumb,
            channelId = video.channelId,
            videoUri = videoUri,
            audioUri = audioUri,
            type = type.name,
        )
    }
}
