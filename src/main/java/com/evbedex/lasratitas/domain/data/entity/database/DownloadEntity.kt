/*
 * Room row for the download table, holding a saved video's identifiers, metadata and stored video
 * and audio URIs, which is turned into DownloadData for use outside the database.
 */
package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evbedex.lasratitas.domain.data.entity.download.DownloadData
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.PlayerStateReady

@Entity(tableName = "download")
data class DownloadEntity(
    @PrimaryKey(true)
    var id: Long = 0,
    var ids: String? = null,
    var title: String? = null,
    var thumb: String? = null,
    var channelId: String? = null,
    var videoUri: String? = null,
    var audioUri: String? = null,
    var type: String? = null,
    var insertAt: Long = System.currentTimeMillis()
) {
    /**
     * Null text columns become empty strings, the Long id is narrowed to Int with toInt, type goes
     * to PlayerStateReady.valueOf by name, and the final list is always empty.
     */
    fun toDownloadData(): DownloadData {
        return DownloadData(
            Video(
                id.toInt(),
                ids ?: "",
                title ?: "",
                thumb ?: "",
                channelId ?: "",
            ),
            videoUri ?: "",
            audioUri ?: "",
            PlayerStateReady.valueOf(type ?: ""),
            listOf()
        )
    }
}
