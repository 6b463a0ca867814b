package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.domain.extension.VideoQuality

@Entity(tableName = "player_quality")
data class PlayerQualityEntity(
    @PrimaryKey
    var id: Int = 1,
    var quality: String? = null,
) {
    fun toUserQuality(): UserQuality {
        // A null quality, or a label fromLabel does not match, falls back to
        // VideoQuality.large.
        return UserQuality(VideoQuality.fromLabel(quality ?: "") ?: VideoQuality.large.instance)
    }
}
