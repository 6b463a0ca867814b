package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.domain.extension.VideoQuality

@Entity
data class PlayerQualityEntity(
    @PrimaryKey
    var id: Int = 1,
    var quality: String? = null,
) {
    fun toUserQuality(): UserQuality {
        // A null quality, or a label getEntityFromLabel does not match, falls back to
        // VideoQuality.large.
        return UserQuality(VideoQuality.getEntityFromLabel(quality ?: "") ?: VideoQuality.large)
    }
}
