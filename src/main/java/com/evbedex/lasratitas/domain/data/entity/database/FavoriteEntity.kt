package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import kotlin.random.Random

@Entity(tableName = "favorite")
data class FavoriteEntity(
    @PrimaryKey(true)
    var id: Long? = null,
    var ids: String? = null,
    var title: String? = null,
    var thumb: String? = null,
    var channelId: String? = null,
    var insertAt: Long = System.currentTimeMillis()
) {
    /**
     * A row not yet saved has a null id and gets a random Int, so repeated calls give different
     * ids; null text columns become empty strings.
     */
    fun toVideo(): Video {
        return Video(
            id?.toInt() ?: Random.nextInt(),
            ids ?: "",
            title ?: "",
            thumb ?: "",
            channelId ?: ""
        )
    }
}
