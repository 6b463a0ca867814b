/*
 * Holds a caption chosen for download, with its paths, and flattens it into a Room caption row.
 */
package com.evbedex.lasratitas.domain.data.entity.download

import androidx.annotation.Keep

import com.evbedex.lasratitas.domain.data.entity.database.DownloadCaptionEntity
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeCaption

@Keep
data class DownloadCaption(
    val id: Long,
    val ids: String,
    val path: String,
    val caption: YoutubeCaption
) {
    /**
     * The id field is not passed to the entity; the caption's uri, name, languageCode and kind
     * become their own columns.
     */
    fun toDownloadCaptionEntity(): DownloadCaptionEntity =
        DownloadCaptionEntity(
            ids = ids,
            path = path,
            uri = caption.uri,
            name = caption.name,
            languageCode = caption.languageCode,
            kind = caption.kind
        )
}
