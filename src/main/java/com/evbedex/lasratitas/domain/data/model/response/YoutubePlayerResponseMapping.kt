package com.evbedex.lasratitas.domain.data.model.response

import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeData
import com.evbedex.lasratitas.domain.util.filterVideoAdaptive
import github.luthfipun.ytandroidktx.data.StreamingPlayerData

/**
 * Missing parts become empty or zero, never null: url and expiresInSeconds fall back to "" and 0,
 * and the lists fall back to empty lists.
 */
fun YoutubePlayerResponse.toYoutubeData(): YoutubeData {
    val streamingData = this.streamingDataValue
    val playabilityStatus = this.playabilityStatusValue

    return YoutubeData(
        url = playabilityStatus?.statusValue ?: "",
        expiresInSeconds = streamingData?.expiresInSecondsValue?.toLong() ?: 0,
        formats = streamingData?.formatsValue?.map {
            it.toYoutubeFormat()
        } ?: listOf(),
        adaptiveFormats = filterVideoAdaptive(streamingData?.adaptiveFormatsValue),
        captions = captionsValue?.playerCaptionsTrackListRendererValue?.captionTracksValue?.map {
            it.toYoutubeCaption()
        } ?: listOf()
    )
}

/**
 * Returns null only when streamingData is absent. A missing playability status or missing captions
 * still yield a response holding nulls.
 */
fun StreamingPlayerData.toYoutubePlayerResponse(): YoutubePlayerResponse? {
    val streamData = this.streamingData ?: return null
    val playedStatus = this.playabilityStatus

    return YoutubePlayerResponse(
        playabilityStatus = YoutubePlayerResponse.YoutubePlayerResponsePlayabilityStatus(playedStatus?.status),
        streamingData = YoutubePlayerResponse.YoutubePlayerResponseStreamingData(
            null,
            formats = streamData.formats?.map {
                YoutubePlayerResponse.YoutubePlayerResponseStreamingData.YoutubePlayerResponseStreamingDataFormat(
                    iTagValue = it.iTag,
                    urlValue = it.url,
                    mimeTypeValue = it.mimeType,
                    bitrateValue = it.bitrate?.toInt(),
                    widthValue = it.width,
                    heightValue = it.height,
                    qualityValue = it.quality,
                    fpsValue = it.fps,
                    qualityLabelValue = it.qualityLabel,
                    projectValue = it.projectionType,
                    approxDurationMsValue = it.approxDurationMs,
                    contentLengthValue = it.contentLength
                )
            },
            adaptiveFormats = streamData.adaptiveFormats?.map {
                // This uses the same field mapping as formats above, so keep the two in step.
                YoutubePlayerResponse.YoutubePlayerResponseStreamingData.YoutubePlayerResponseStreamingDataFormat(
                    iTagValue = it.iTag,
                    urlValue = it.url,
                    mimeTypeValue = it.mimeType,
                    bitrateValue = it.bitrate?.toInt(),
                    widthValue = it.width,
                    heightValue = it.height,
                    qualityValue = it.quality,
                    fpsValue = it.fps,
                    qualityLabelValue = it.qualityLabel,
                    projectValue = it.projectionType,
                    approxDurationMsValue = it.approxDurationMs,
                    contentLengthValue = it.contentLength
                )
            }
        ),
        captions = YoutubePlayerResponse.YoutubePlayerResponseCaptions(
            captionsRendererValue = YoutubePlayerResponse.YoutubePlayerResponseCaptions.YoutubePlayerResponseCaptionsRenderer(
                captionTracksValue = captions?.playerCaptionsTracklistRenderer?.captionTracks?.map {
                    YoutubePlayerResponse.YoutubePlayerResponseCaptions.YoutubePlayerResponseCaptionsRenderer.YoutubePlayerResponseCaptionsTrack(
                        baseUrlValue = it.baseUrl,
                        nameValue = YoutubePlayerResponse.YoutubePlayerResponseCaptions.YoutubePlayerResponseCaptionsRenderer.YoutubePlayerResponseCaptionsTrack.YoutubePlayerResponseCaptionsTrackName(
                            simpleTextValue = it.name?.simpleText,
                            runsValue = it.name?.runs?.map { name ->
                                YoutubePlayerResponse
                                    .YoutubePlayerResponseCaptions
                                    .YoutubePlayerResponseCaptionsRenderer
                                    .YoutubePlayerResponseCaptionsTrack
                                    .YoutubePlayerResponseCaptionsTrackName
                                    .YoutubePlayerResponseCaptionsTrackNameRuns(
                                        textValue = name.text,
                                    )
                            },
                        ),
                        languageCodeValue = it.languageCode,
                        kindValue = it.kind
                    )
                }
            )
        )
    )
}
