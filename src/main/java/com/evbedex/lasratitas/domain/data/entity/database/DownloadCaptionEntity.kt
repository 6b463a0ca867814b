/*
 * Stores a downloaded caption's identifiers, file path and caption fields as a Room row, and
 * rebuilds a DownloadCaption with a nested YoutubeCaption.
 */
package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.evbedex.lasratitas.domain.data.entity.download.DownloadCaption
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeCaption

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "caption")
data class DownloadCaptionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val ids: String? = null,

    val path: String? = null,

    val uri: String? = null,

    val name: String? = null,

    val languageCode: String? = null,

    val kind: String? = null
) {
    /**
     * The id passes through unchanged, and each null text column becomes an empty string.
     */
    fun toDownloadCaption(): DownloadCaption = DownloadCaption(
        id = id,
        ids = ids ?: "",
        path = path ?: "",
        caption = YoutubeCaption(
            uri = uri ?: "",
            name = name ?: "",
            languageCode = languageCode ?: "",
            kind = kind ?: ""
        )
    )
}
