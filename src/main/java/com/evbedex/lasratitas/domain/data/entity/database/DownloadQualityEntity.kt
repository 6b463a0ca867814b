package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evbedex.lasratitas.domain.extension.VideoQuality

@Entity(tableName = "downloadquality")
data class DownloadQualityEntity(
    @PrimaryKey(false)
    var id: Int = 1,
    var quality: String? = null,
) {
    fun getVideoQuality(): VideoQuality {
        // A null quality is looked up as an empty string; whenever fromLabel returns null, the
        // result is VideoQuality.large.instance.
        return VideoQuality.fromLabel(quality ?: "") ?: VideoQuality.large.instance
    }
}
