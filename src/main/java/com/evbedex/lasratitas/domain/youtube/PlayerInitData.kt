/*
 * Turns parsed YouTube stream data into either a download description or a merged media source for
 * playback. createDownloadData works from the adaptive items, using MP4 first and WebM only when
 * there is no MP4. It tries a fixed order of qualities and falls back to the single mixed stream
 * in buildMixedDownloadData when there are no adaptive items. When the data has no content length,
 * getContentLength fetches it from the URL. That can block, and building the URL throws
 * MalformedURLException for a URI it cannot parse. buildMergedMediaSource combines one audio
 * stream, one video stream and any converted caption tracks into a MergingMediaSource.
 */
package com.evbedex.lasratitas.domain.youtube

import android.app.Application
import android.net.Uri
import com.evbedex.lasratitas.domain.data.entity.download.DownloadCaption
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadData
import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeAdaptiveItem
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeCaption
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeData
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import com.evbedex.lasratitas.domain.extension.VideoQuality
import com.evbedex.lasratitas.domain.internalFile.InternalFileSystem
import com.evbedex.lasratitas.domain.util.getContentLength
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.upstream.DataSourceInputStream
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import java.net.MalformedURLException
import java.net.URL

fun createDownloadData(userDefaultQuality: VideoQuality, youtubeData: YoutubeData, video: Video): V2DownloadData? {
    // With no adaptive data the result comes from the mixed path, which returns null if there are
    // no mixed items either.
    val youtubeAdaptiveItems = youtubeData.adaptive ?: return buildMixedDownloadData(youtubeData, video)
    val primaryItems = youtubeAdaptiveItems.mp4.ifEmpty { youtubeAdaptiveItems.webm }
    if (primaryItems.isEmpty()) return buildMixedDownloadData(youtubeData, video)
    val captions = youtubeData.captions

    // The user's default quality is tried first. find returns the first match, so if two items
    // share a quality, the earlier one wins.
    val userDefaultQualityItem = primaryItems.find { it.video.quality == userDefaultQuality }

    if (userDefaultQualityItem != null) {
        // Each caption becomes one DownloadCaption tied to this video. An empty caption list gives
        // an empty list.
        return V2DownloadData(
            video = video, videoUri = userDefaultQualityItem.video.uri,
            videoContentLength = userDefaultQualityItem.video.contentLength ?: getContentLength(URL(userDefaultQualityItem.video.uri)),
            audioUri = userDefaultQualityItem.audio.uri, audioContentLength = userDefaultQualityItem.audio.contentLength ?: getContentLength(URL(userDefaultQualityItem.audio.uri)),
            type = PlayerStateReady.MP4, captions = if (captions.isEmpty()) listOf() else captions.map { DownloadCaption(video.id.toLong(), video.ids, "", it) }
        )
    }

    // Fallback order is large, then medium, small and tiny. For example, if the user default is
    // missing but medium and small both exist, the medium item is chosen.
    val largeQuality = primaryItems.find { it.video.quality == VideoQuality.large.instance }
    if (largeQuality != null) {
        return V2DownloadData(
            video = video, videoUri = largeQuality.video.uri,
            videoContentLength = largeQuality.video.contentLength ?: getContentLength(URL(largeQuality.video.uri)),
            audioUri = largeQuality.audio.uri, audioContentLength = largeQuality.audio.contentLength ?: getContentLength(URL(largeQuality.audio.uri)),
            type = PlayerStateReady.MP4, captions = if (captions.isEmpty()) listOf() else captions.map { DownloadCaption(video.id.toLong(), video.ids, "", it) }
        )
    }

    val mediumQuality = primaryItems.find { it.video.quality == VideoQuality.medium.instance }
    if (mediumQuality != null) {
        return V2DownloadData(
            video = video, videoUri = mediumQuality.video.uri,
            videoContentLength = mediumQuality.video.contentLength ?: getContentLength(URL(mediumQuality.video.uri)),
            audioUri = mediumQuality.audio.uri, audioContentLength = mediumQuality.audio.contentLength ?: getContentLength(URL(mediumQuality.audio.uri)),
            type = PlayerStateReady.MP4, captions = if (captions.isEmpty()) listOf() else captions.map { DownloadCaption(video.id.toLong(), video.ids, "", it) }
        )
    }

    val smallQuality = primaryItems.find { it.video.quality == VideoQuality.small.instance }
    if (smallQuality != null) {
        return V2DownloadData(
            video = video, videoUri = smallQuality.video.uri,
            videoContentLength = smallQuality.video.contentLength ?: getContentLength(URL(smallQuality.video.uri)),
            audioUri = smallQuality.audio.uri, audioContentLength = smallQuality.audio.contentLength ?: getContentLength(URL(smallQuality.audio.uri)),
            type = PlayerStateReady.MP4, captions = if (captions.isEmpty()) listOf() else captions.map { DownloadCaption(video.id.toLong(), video.ids, "", it) }
        )
    }

    val tinyQuality = primaryItems.find { it.video.quality == VideoQuality.tiny.instance }
    if (tinyQuality != null) {
        return V2DownloadData(
            video = video, videoUri = tinyQuality.video.uri,
            videoContentLength = tinyQuality.video.contentLength ?: getContentLength(URL(tinyQuality.video.uri)),
            audioUri = tinyQuality.audio.uri, audioContentLength = tinyQuality.audio.contentLength ?: getContentLength(URL(tinyQuality.audio.uri)),
            type = PlayerStateReady.MP4, captions = if (captions.isEmpty()) listOf() else captions.map { DownloadCaption(video.id.toLong(), video.ids, "", it) }
        )
    }

    // No named quality matched, so the first item is used. The earlier isEmpty check guarantees
    // the list has at least one item here.
    return V2DownloadData(
        video = video, videoUri = primaryItems.first().video.uri,
        videoContentLength = primaryItems.first().video.contentLength ?: getContentLength(URL(primaryItems.first().video.uri)),
        audioUri = primaryItems.first().audio.uri, audioContentLength = primaryItems.first().audio.contentLength ?: getContentLength(URL(primaryItems.first().audio.uri)),
        type = PlayerStateReady.MP4, captions = if (captions.isEmpty()) listOf() else captions.map { DownloadCaption(video.id.toLong(), video.ids, "", it) }
    )
}

/**
 * The annotation declares that URL construction can throw MalformedURLException, for callers
 * written in Java.
 */
@Throws(MalformedURLException::class)
fun buildMixedDownloadData(data: YoutubeData, video: Video): V2DownloadData? {
    // Only the first mixed item is used. Its single URI carries both picture and sound, so the
    // audio URI is empty, the audio length is 0 and the type is MIXED.
    return if (data.mixed.isNotEmpty()) {
        val mixedItems = data.mixed
        val captions = data.captions
        V2DownloadData(
            video = video,
            videoUri = mixedItems.first().uri,
            videoContentLength = mixedItems.first().contentLength ?: getContentLength(URL(mixedItems.first().uri)),
            audioUri = "",
            audioContentLength = 0,
            type = PlayerStateReady.MIXED,
            captions = if (captions.isEmpty()) listOf() else captions.map { DownloadCaption(video.id.toLong(), video.ids, "", it) }
        )
    } else null
}

/**
 * primaryItems must not be empty. Otherwise last() throws NoSuchElementException and the !! on
 * minByOrNull throws a NullPointerException.
 */
internal fun buildMergedMediaSource(quality: UserQuality, primaryItems: List<YoutubeAdaptiveItem>, captions: List<YoutubeCaption>, fileSystem: InternalFileSystem, application: Application, dataSourceFactory: DefaultDataSource.Factory): MergingMediaSource {
    // Audio always comes from the last item, whichever video item is chosen below.
    val audioResolvedFactory = createResolvingDataSourceFactory(dataSourceFactory, primaryItems.last().audio.contentLength)
    val buildAudioSource = ProgressiveMediaSource.Factory(audioResolvedFactory).createMediaSource(MediaItem.fromUri(primaryItems.last().audio.uri))
    // If no item matches the requested quality, the item with the smallest video height is used.
    val videoItem = primaryItems.find { it.video.quality == quality.videoQuality }
        ?: primaryItems.minByOrNull { it.video.height }!!
    val videoResolvedFactory = createResolvingDataSourceFactory(dataSourceFactory, videoItem.video.contentLength)
    val mediaItem = ProgressiveMediaSource.Factory(videoResolvedFactory).createMediaSource(MediaItem.fromUri(videoItem.video.uri))
    // Each caption with a non-empty URI is downloaded through the shared factory and converted
    // into a local WebVTT file. A caption that fails to convert returns null and mapNotNull drops
    // it, so one bad track does not stop playback.
    if (captions.isNotEmpty()) {
        val mediaSources = captions
            .filter { it.uri.isNotEmpty() }
            .mapNotNull {
                // Subtitle sources get their own DefaultDataSource.Factory, built from the
                // application, to read the local file. C.TIME_UNSET leaves their duration unset.
                XmlSubtitle(
                    stream = DataSourceInputStream(dataSourceFactory.createDataSource(), DataSpec(Uri.parse(it.uri))),
                    it.languageCode, it.name, fileSystem).buildSubtitleConfiguration()
                    ?.let { subtitle -> SingleSampleMediaSource.Factory(DefaultDataSource.Factory(application)).createMediaSource(subtitle, C.TIME_UNSET) }
            }
        // The sources are passed in this order: audio, video, then the subtitle tracks.
        return MergingMediaSource(buildAudioSource, mediaItem, *mediaSources.toTypedArray())
    }
    return MergingMediaSource(buildAudioSource, mediaItem)
}
