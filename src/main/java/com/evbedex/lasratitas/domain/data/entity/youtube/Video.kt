/*
 * A Parcelable and Serializable video record that copies its fields into download, favorite and
 * history database entities.
 */
package com.evbedex.lasratitas.domain.data.entity.youtube

import android.os.Parcelable
import com.evbedex.lasratitas.domain.data.entity.database.DownloadEntity
import com.evbedex.lasratitas.domain.data.entity.database.FavoriteEntity
import com.evbedex.lasratitas.domain.data.entity.database.HistoryEntity
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Video(
    val id: Int,
    val ids: String,
    val title: String,
    val thumb: String,
    val channelId: String,
    val recentPercent: Float = 0F,
) : Serializable, Parcelable {

    /**
     * Each converter widens the Int id to Long for the entity and passes the other fields through
     * unchanged.
     */
    fun toDownloadEntity() =
        DownloadEntity(id = id.toLong(), ids = ids, title = title, thumb = thumb, channelId = channelId)

    fun toFavoriteEntity() =
        FavoriteEntity(id = id.toLong(), ids = ids, thumb = thumb, title = title, channelId = channelId)

    /**
     * The caller supplies playback position and total duration, since the video itself does not
     * store them.
     */
    fun toHistoryEntity(lastPosition: Long, totalDuration: Long) =
        HistoryEntity(id = id.toLong(), ids = ids, title = title, thumb = thumb, channelId = channelId, lastPosition = lastPosition, totalDuration = totalDuration)
}
