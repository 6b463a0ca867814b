/*
 * Turns a player response's streaming formats into pairs of one video and one audio track for
 * adaptive playback. Every format is converted to a YoutubeItem once, and audio tracks are sorted
 * into lists by container. An mp4 list is then built from avc1 video and a webm list from vp9 or
 * vp8 video. Each video gets an audio track from its own container, and both lists are returned
 * together in a YoutubeAdaptive.
 */
package com.evbedex.lasratitas.domain.util

import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeAdaptive
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeAdaptiveItem
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeItem
import com.evbedex.lasratitas.domain.data.model.response.YoutubePlayerResponse
import com.evbedex.lasratitas.domain.extension.VideoFormatType
import com.evbedex.lasratitas.domain.extension.VideoMimeType
import com.evbedex.lasratitas.domain.extension.VideoQuality

fun List<YoutubePlayerResponse.YoutubePlayerResponseStreamingData.YoutubePlayerResponseStreamingDataFormat>?.filterVideoAdaptive(): YoutubeAdaptive? {
    // A null list gives null, while an empty list gives a YoutubeAdaptive holding two empty lists.
    this?.let { formats ->
        val mp4Adaptive = ArrayList<YoutubeAdaptiveItem>()
        val webmAdaptive = ArrayList<YoutubeAdaptiveItem>()
        val webmAudio = ArrayList<YoutubeItem>()
        val mp4Audio = ArrayList<YoutubeItem>()
        val items = formats.map { it.toYoutubeItem() }

        items.filter { it.format == VideoFormatType.AUDIO }.forEach {
            when (it.mimeType) {
                VideoMimeType.MP4 -> mp4Audio.add(it)
                VideoMimeType.WEBM -> webmAudio.add(it)
                else -> {}
            }
        }

        // Ascending order puts the lowest audio bitrate at index 0 and the highest at the last
        // index.
        val sortedWebmAudio = webmAudio.sortedBy { it.bitrate }

        // Sorting by descending bitrate before distinctBy keeps the first video seen for each
        // height, which is the one with the highest bitrate.
        items.asSequence()
            .sortedByDescending { it.bitrate }
            .filter { it.format == VideoFormatType.VIDEO }
            .filter { it.mimeType == VideoMimeType.MP4 }
            .filter { it.originalMimeType.contains("avc1") }
            .distinctBy { it.height }
            .toList()
            .forEach {
                // Every mp4 video shares the first mp4 audio track in input order, so mp4Audio
                // must be non-empty whenever an avc1 video passes the filters.
                mp4Adaptive.add(YoutubeAdaptiveItem(mp4Audio.first(), it))
            }

        items.asSequence()
            .sortedByDescending { it.bitrate }
            .filter { it.format == VideoFormatType.VIDEO }
            .filter { it.mimeType == VideoMimeType.WEBM }
            .filter { it.originalMimeType.contains("codecs=\"vp9\"") || it.originalMimeType.contains("codecs=\"vp8\"") }
            .distinctBy { it.height }
            .toList()
            .forEach {
                // With three webm audio tracks, pick one by the video's quality (sorted by bitrate, lowest first)
                val audio = if (sortedWebmAudio.size == 3) {
                    when (it.quality) {
                        is VideoQuality.hd2160, is VideoQuality.hd720, is VideoQuality.large -> sortedWebmAudio[1]
                        is VideoQuality.hd1080, is VideoQuality.hd1440 -> sortedWebmAudio[2]
                        is VideoQuality.medium, is VideoQuality.small, is VideoQuality.tiny -> sortedWebmAudio[0]
                        null -> sortedWebmAudio.first()
                    }
                } else {
                    // With any other count of webm audio tracks, the lowest-bitrate track is used,
                    // which needs at least one to exist.
                    sortedWebmAudio.first()
                }

                webmAdaptive.add(YoutubeAdaptiveItem(audio, it))
            }

        return YoutubeAdaptive(mp4Adaptive, webmAdaptive)
    }

    return null
}
