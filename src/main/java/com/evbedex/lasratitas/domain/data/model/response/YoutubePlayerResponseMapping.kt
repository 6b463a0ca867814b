/*
 * Converts player data in two steps: toYoutubePlayerResponse copies the library's
 * StreamingPlayerData into a YoutubePlayerResponse, and toYoutubeData turns such a response into
 * the app's YoutubeData. Nullable library fields pass through unchanged in the first step.
 * Defaults for missing values are applied only in the second step, and adaptive formats also go
 * through filterVideoAdaptive there.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeData
import com.evbedex.lasratitas.domain.util.filterVideoAdaptive
import github.luthfipun.ytandroidktx.data.StreamingPlayerData

/**
 * Missing parts become empty or zero, never null: status and expiresInSeconds fall back to "" and 0,
 * and the lists fall back to empty lists.
 */
fun YoutubePlayerResponse.toYoutubeData(): YoutubeData {
    // Reading each property into a local once lets the null-safe chains below work on stable
    // values.
    val streamingData = this.streamingData
    val playabilityStatus = this.playabilityStatus

    return YoutubeData(
        status = playabilityStatus?.status ?: "",
        expiresInSeconds = streamingData?.expiresInSeconds?.toLong() ?: 0,
        mixed = streamingData?.formats?.map {
            // Every progressive format maps one-to-one to an item; none are filtered here, unlike
            // the adaptive list.
            it.toYoutubeItem()
        } ?: listOf(),
        adaptive = streamingData?.adaptiveFormats.filterVideoAdaptive(),
        captions = captions?.playerCaptionsTrackListRenderer?.captionTracks?.map {
            it.toYoutubeCaption()
        } ?: listOf()
    )
}

/**
 * Returns null when the library data has no streaming section, so playback status and captions are
 * dropped with it; otherwise every field is copied without defaults.
 */
fun StreamingPlayerData.toYoutubePlayerResponse(): YoutubePlayerResponse? {
    val streamData = this.streamingData ?: return null
    val playedStatus = this.playabilityStatus

    // The captions wrapper and renderer are always built, so a source without captions gives
    // captionTracks null rather than captions null, and toYoutubeData then yields an empty
    // captions list.
    return YoutubePlayerResponse(
        playabilityStatus = YoutubePlayerResponse.YoutubePlayerResponsePlayabilityStatus(playedStatus?.status),
        streamingData = YoutubePlayerResponse.YoutubePlayerResponseStreamingData(
            null,
            formats = streamData.formats?.map {
                // Each library format is copied field by field: iTag becomes itag, bitrate is
                // converted with toInt(), and all other values keep their nullability.
                YoutubePlayerResponse.YoutubePlayerResponseStreamingData.YoutubePlayerResponseStreamingDataFormat(
                    itag = it.iTag,
                    url = it.url,
                    mimeType = it.mimeType,
                    bitrate = it.bitrate?.toInt(),
                    width = it.width,
                    height = it.height,
                    quality = it.quality,
                    fps = it.fps,
                    qualityLabel = it.qualityLabel,
                    projectionType = it.projectionType,
                    approxDurationMs = it.approxDurationMs,
                    contentLength = it.contentLength
                )
            },
            adaptiveFormats = streamData.adaptiveFormats?.map {
                // This is the same mapping as for the mixed formats above, so a change to one copy
                // must be made in both.
                YoutubePlayerResponse.YoutubePlayerResponseStreamingData.YoutubePlayerResponseStreamingDataFormat(
                    itag = it.iTag,
                    url = it.url,
                    mimeType = it.mimeType,
                    bitrate = it.bitrate?.toInt(),
                    width = it.width,
                    height = it.height,
                    quality = it.quality,
                    fps = it.fps,
                    qualityLabel = it.qualityLabel,
                    projectionType = it.projectionType,
                    approxDurationMs = it.approxDurationMs,
                    contentLength = it.contentLength
                )
            }
        ),
        captions = YoutubePlayerResponse.YoutubePlayerResponseCaptions(
            playerCaptionsTrackListRenderer = YoutubePlayerResponse.YoutubePlayerResponseCaptions.YoutubePlayerResponseCaptionsRenderer(
                captionTracks = captions?.playerCaptionsTracklistRenderer?.captionTracks?.map {
                    // Each track keeps its base URL, language code and kind; its name keeps
                    // simpleText and, for runs, only each run's text.
                    YoutubePlayerResponse.YoutubePlayerResponseCaptions.YoutubePlayerResponseCaptionsRenderer.YoutubePlayerResponseCaptionsTrack(
                        baseUrl = it.baseUrl,
                        name = YoutubePlayerResponse.YoutubePlayerResponseCaptions.YoutubePlayerResponseCaptionsRenderer.YoutubePlayerResponseCaptionsTrack.YoutubePlayerResponseCaptionsTrackName(
                            simpleText = it.name?.simpleText,
                            runs = it.name?.runs?.map { name ->
                                YoutubePlayerResponse
                                    .YoutubePlayerResponseCaptions
                                    .YoutubePlayerResponseCaptionsRenderer
                                    .YoutubePlayerResponseCaptionsTrack
                                    .YoutubePlayerResponseCaptionsTrackName
                                    .YoutubePlayerResponseCaptionsTrackNameRuns(
                                        text = name.text,
                                    )
                            },
                        ),
                        languageCode = it.languageCode,
                        kind = it.kind
                    )
                }
            )
        )
    )
}
