/*
 * Gson fills these nested, all-nullable data classes from a player API response through their
 * SerializedName keys, covering playability status, stream formats and caption tracks. A caller
 * walks down to one caption track or one stream format and calls toYoutubeCaption or
 * toYoutubeItem. Each turns that entry into an app entity, putting defaults in place of missing
 * fields. The two conversions share no state and need no call order.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.evbedex.lasratitas.domain.config.AppConfig
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeCaption
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeItem
import com.evbedex.lasratitas.domain.extension.VideoFormatType
import com.evbedex.lasratitas.domain.extension.VideoMimeType
import com.evbedex.lasratitas.domain.extension.VideoQuality
import com.google.gson.annotations.SerializedName

/**
 * DO NOT MODIFY ANY OF THE "YoutubePlayerResponse" RESPECTIVE CLASSES
 * THE ANNOTATION VALUES MUST BE EQUAL TO THE API RESPONSE
 */
data class YoutubePlayerResponse(
    @SerializedName("playabilityStatus")
    val playabilityStatus: YoutubePlayerResponsePlayabilityStatus?,
    @SerializedName("streamingData")
    val streamingData: YoutubePlayerResponseStreamingData?,
    @SerializedName("captions")
    val captions: YoutubePlayerResponseCaptions?
) {
    /**
     * Gson matches the JSON key "playerCaptionsTracklistRenderer" with a lowercase "list", not the
     * property name, so the key's spelling must stay as written.
     */
    data class YoutubePlayerResponseCaptions(
        @SerializedName("playerCaptionsTracklistRenderer")
        val playerCaptionsTrackListRenderer: YoutubePlayerResponseCaptionsRenderer?
    ) {
        data class YoutubePlayerResponseCaptionsRenderer(
            @SerializedName("captionTracks")
            val captionTracks: List<YoutubePlayerResponseCaptionsTrack>?
        ) {
            data class YoutubePlayerResponseCaptionsTrack(
                @SerializedName("baseUrl")
                val baseUrl: String?,
                @SerializedName("name")
                val name: YoutubePlayerResponseCaptionsTrackName?,
                @SerializedName("languageCode")
                val languageCode: String?,
                @SerializedName("kind")
                val kind: String?
            ) {
                /**
                 * A track name may arrive either as plain simpleText or as a list of text runs, so
                 * both shapes are kept here.
                 */
                data class YoutubePlayerResponseCaptionsTrackName(
                    @SerializedName("simpleText")
                    val simpleText: String?,
                    @SerializedName("runs")
                    val runs: List<YoutubePlayerResponseCaptionsTrackNameRuns>?
                ) {
                    data class YoutubePlayerResponseCaptionsTrackNameRuns(
                        @SerializedName("text")
                        val text: String?
                    )
                }

                fun toYoutubeCaption(): YoutubeCaption {
                    // A null baseUrl becomes an empty string, so the check below gives it the base
                    // URL alone.
                    var captionUri = baseUrl ?: ""

                    // Empty or relative caption URLs get a base prefix
                    if (captionUri.isEmpty() || !captionUri.startsWith("http")) {
                        captionUri = AppConfig.youtubeUrl.removeSuffix("/") + captionUri
                    }

                    // The display name prefers simpleText, then the text of the first run, then an
                    // empty string. Language code and kind also fall back to empty strings, so the
                    // entity never receives a null for these.
                    return YoutubeCaption(
                        captionUri,
                        this.name?.simpleText ?: this.name?.runs?.firstOrNull()?.text ?: "",
                        this.languageCode ?: "",
                        this.kind ?: ""
                    )
                }
            }
        }
    }

    data class YoutubePlayerResponsePlayabilityStatus(
        @SerializedName("status")
        val status: String?
    )

    /**
     * fps (frames per second): Frequency of the video frames
     * quality: Allow to identify the quality of the video according to identifier (tiny, small, medium etc)
     * width: The width of the video frame
     * height: The height of the video frame
     */
    data class YoutubePlayerResponseStreamingData(
        @SerializedName("expiresInSeconds")
        val expiresInSeconds: String?,
        @SerializedName("formats")
        val formats: List<YoutubePlayerResponseStreamingDataFormat>?,
        @SerializedName("adaptiveFormats")
        val adaptiveFormats: List<YoutubePlayerResponseStreamingDataFormat>?
    ) {
        /**
         * The same shape is used for entries of both formats and adaptiveFormats.
         */
        data class YoutubePlayerResponseStreamingDataFormat(
            @SerializedName("itag")
            val itag: Int?,
            @SerializedName("url")
            val url: String?,
            @SerializedName("mimeType")
            val mimeType: String?,
            @SerializedName("bitrate")
            val bitrate: Int?,
            @SerializedName("width")
            val width: Int?,
            @SerializedName("height")
            val height: Int?,
            @SerializedName("quality")
            val quality: String?,
            @SerializedName("fps")
            val fps: Int?,
            @SerializedName("qualityLabel")
            val qualityLabel: String?,
            @SerializedName("projectionType")
            val projectionType: String?,
            @SerializedName("approxDurationMs")
            val approxDurationMs: String?,
            @SerializedName("contentLength")
            val contentLength: String?
        ) {
            // Returns YoutubeItem entity from response
            fun toYoutubeItem(): YoutubeItem {
                // The JSON carries the length as a string, so a value such as "1048576" becomes
                // 1048576L, while a missing value stays null.
                val contentLengthString: Long? = contentLength?.run { this.toLong() }

                // The MIME type is tested by substring. "video/mp4; codecs=..." maps to MP4 and
                // VIDEO, "audio/webm" to WEBM and AUDIO, and "audio/mp4" to MP4 and AUDIO. A null
                // mimeType gives null for both enums.
                return YoutubeItem(
                    url ?: String(),
                    mimeType ?: String(),
                    mimeType?.let { if (it.contains("mp4")) VideoMimeType.MP4 else VideoMimeType.WEBM },
                    bitrate ?: 0,
                    width ?: 0,
                    height ?: 0,
                    qualityLabel ?: String(),
                    VideoQuality.fromLabel(quality ?: String()),
                    mimeType?.let {
                        when {
                            // Any MIME type without "video", not only ones containing "audio", is
                            // classed as AUDIO.
                            it.contains("video") -> VideoFormatType.VIDEO
                            else -> VideoFormatType.AUDIO
                        }
                    },
                    contentLengthString
                )
            }
        }
    }
}
