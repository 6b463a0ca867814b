/*
 * Holds one video item's address, raw and parsed MIME type, bitrate, dimensions, quality and
 * optional content length.
 */
package com.evbedex.lasratitas.domain.data.entity.youtube

import com.evbedex.lasratitas.domain.extension.VideoFormatType
import com.evbedex.lasratitas.domain.extension.VideoMimeType
import com.evbedex.lasratitas.domain.extension.VideoQuality

import java.io.Serializable

/**
 * The three enum fields and contentLength may be null, and Serializable lets instances be
 * Java-serialized.
 */
data class YoutubeItem(
    val uri: String,
    val originalMimeType: String,
    val mimeType: VideoMimeType?,
    val bitrate: Int,
    val width: Int,
    val height: Int,
    val qualityLabel: String,
    val quality: VideoQuality?,
    val format: VideoFormatType?,
    val contentLength: Long?
): Serializable {
}
