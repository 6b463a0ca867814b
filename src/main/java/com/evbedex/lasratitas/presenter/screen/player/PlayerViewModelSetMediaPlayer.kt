/*
 * Builds an ExoPlayer media source for the quality the user asked for and attaches it to the
 * player. It reads the view model's format lists, stream data and caption state, then picks the
 * requested quality or a fallback. It builds the source according to playerReady: MP4 and WEBM go
 * through buildMergedMediaSource, and any other state merges one progressive stream with
 * side-loaded subtitle sources. It records the chosen quality in selectedQualityState before
 * attaching the source on Dispatchers.Main. If the quality list is empty, it returns early and
 * changes nothing.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.net.Uri
import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import com.evbedex.lasratitas.domain.extension.VideoQuality
import com.evbedex.lasratitas.domain.youtube.XmlSubtitle
import com.evbedex.lasratitas.domain.youtube.buildMergedMediaSource
import com.evbedex.lasratitas.domain.youtube.createResolvingDataSourceFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.upstream.DataSourceInputStream
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.android.exoplayer2.C

internal suspend fun PlayerViewModel.setMediaPlayer(userQuality: UserQuality, playWhenReady: Boolean) {
    val playReady = playerReady.value
    val playerState = playerReadyState.value
    // The quality list is chosen by playerReadyState, while the source type below is chosen by
    // playerReady. These are two separate states.
    val qualities = when(playerState) {
        PlayerStateReady.MP4 -> mp4Formats.value
        PlayerStateReady.MIXED -> mixedFormats.value
        PlayerStateReady.WEBM -> webmFormats.value
    }
    val mixedData = mixedFormatsSource.value
    val mp4Data = mp4FormatsSource.value
    val webmData = webmFormatsSource.value
    val subtitles = captionsState.value

    // Matching compares only videoQuality, so every format with that quality counts as a match.
    val matchingQualities = qualities.filter {
        it.videoQuality == userQuality.videoQuality
    }
    val qualityFormat = if (matchingQualities.isEmpty()) {
        // Si la calidad seleccionada no está disponible, usa la primera
        // disponible entre large, medium, small y tiny, o la última de la lista
        // A downloaded video has no list: there is no quality to change.
        val quality = qualities.firstOrNull {
            it.videoQuality == VideoQuality.large.instance
        } ?: qualities.firstOrNull {
            it.videoQuality == VideoQuality.medium.instance
        } ?: qualities.firstOrNull {
            it.videoQuality == VideoQuality.small.instance
        } ?: qualities.firstOrNull {
            it.videoQuality == VideoQuality.tiny.instance
        } ?: qualities.lastOrNull() ?: return
        // The fallback keeps only the found videoQuality. For example, a request for 1080p against
        // medium and small formats becomes UserQuality(medium).
        UserQuality(quality.videoQuality)
    } else {
        userQuality
    }

    // Construir MergingMediaSource
    val mediaSource: MediaSource = when(playReady) {
        PlayerStateReady.MP4 -> buildMergedMediaSource(
            qualityFormat, mp4Data, subtitles, internalFileSystem, application,
            defaultDataSourceFactory
        )
        PlayerStateReady.WEBM -> buildMergedMediaSource(
            qualityFormat, webmData, subtitles, internalFileSystem, application,
            defaultDataSourceFactory
        )
        else -> {
            val youtubeItem = mixedData.firstOrNull {
                it.quality == qualityFormat.videoQuality
            } ?: mixedData.minByOrNull {
                it.height
            }!!
            // The stream's content length is handed to the resolving factory along with
            // defaultDataSourceFactory.
            val resolvingFactory = createResolvingDataSourceFactory(
                defaultDataSourceFactory, youtubeItem.contentLength)
            val progressiveSource = ProgressiveMediaSource.Factory(resolvingFactory)
                .createMediaSource(MediaItem.fromUri(youtubeItem.uri))
            val sources = mutableListOf<MediaSource>(progressiveSource)

            // Tracks with an empty uri are skipped. The rest are read through defaultDataSourceFactory and
            // added only when buildSubtitleConfiguration returns non-null.
            subtitles.filter {
                it.uri.isNotEmpty()
            }.forEach { trackXml ->
                val resolvingDataSource = defaultDataSourceFactory.createDataSource()
                val dataSpec = DataSpec(Uri.parse(trackXml.uri))
                val stream = DataSourceInputStream(resolvingDataSource, dataSpec)
                XmlSubtitle(
                    stream = stream,
                    languageCode = trackXml.languageCode,
                    label = trackXml.name,
                    fileSystem = internalFileSystem
                ).buildSubtitleConfiguration()?.let { mediaItem ->
                    val defaultFactory = DefaultDataSource.Factory(application)
                    // C.TIME_UNSET passes no known duration for the subtitle sample.
                    val mediaSource = SingleSampleMediaSource.Factory(defaultFactory)
                        .createMediaSource(mediaItem, C.TIME_UNSET)
                    sources.add(mediaSource)
                }
            }

            // The progressive video stays first, and each built subtitle follows in caption order.
            MergingMediaSource(*sources.toTypedArray())
        }
    }

    // Only the first element of the pair is replaced. This may be the fallback quality rather than
    // the one requested.
    val optionalQualityFormat = selectedQuality.value.second
    selectedQualityState.value = qualityFormat to optionalQualityFormat

    // Building runs on the caller's dispatcher. Only attachMediaSource is switched to the main
    // thread, after the selection state is set.
    withContext(Dispatchers.Main) {
        // Establecer el media source en el hilo principal
        attachMediaSource(mediaSource, playWhenReady)
    }
}
