package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import kotlin.random.Random

@Entity(tableName = "history")
data class HistoryEntity(
    @PrimaryKey(true)
    var id: Long? = null,
    var ids: String? = null,
    var title: String? = null,
    var thumb: String? = null,
    var channelId: String? = null,
    var insertAt: Long = System.currentTimeMillis(),
    var lastPosition: Long? = null,
    var totalDuration: Long? = null
) {
    /**
     * A null id gets a random Int. Progress is lastPosition over totalDuration as a fraction:
     * 30000 of 60000 gives 3000000 / 60000 / 100 = 0.5; a null or zero duration gives 0.
     */
    fun toVideo(): Video {
        return Video(
            id?.toInt() ?: Random.nextInt(),
            ids ?: "",
            title ?: "",
            thumb ?: "",
            channelId ?: "",
            (totalDuration ?: 0).let { if (it > 0) (lastPosition ?: 0) * 100f / it / 100f else 0f }
        )
    }
}
