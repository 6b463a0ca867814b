/*
 * Turns subtitle display on and off through an ExoPlayer DefaultTrackSelector and builds data
 * source factories that add an HTTP header to each request. The top-level functions forward to the
 * extension functions. Those extensions rebuild the selector's current parameters, so other track
 * settings stay as they were.
 */
package com.evbedex.lasratitas.domain.youtube

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.common.net.HttpHeaders

// Renderer index 2 is the text renderer in the default renderer order.
@JvmName("disableSubtitlesOf")
fun disableSubtitles(trackSelector: DefaultTrackSelector) = trackSelector.disableSubtitles()

@JvmName("enableSubtitlesInLanguageOf")
fun enableSubtitlesInLanguage(trackSelector: DefaultTrackSelector, lang: String) = trackSelector.enableSubtitlesInLanguage(lang)

fun DefaultTrackSelector.disableSubtitles() {
    setParameters(parameters.buildUpon().setRendererDisabled(2, true).build())
}

/**
 * Both changes go through one builder, so a single setParameters call turns the text renderer back
 * on with the new language preference.
 */
fun DefaultTrackSelector.enableSubtitlesInLanguage(lang: String) {
    val params = parameters.buildUpon()
        .setRendererDisabled(2, false)
        .setPreferredTextLanguages(lang)
        .build()
    setParameters(params)
}

internal fun createResolvingDataSourceFactory(factory: DefaultDataSource.Factory, contentLength: Long?): ResolvingDataSource.Factory {
    // A known length, for example 1048576, is sent as Content-Length "1048576" on every request.
    // With no length, the request asks for Range "bytes=0-", which means the whole resource from
    // the first byte.
    return if (contentLength != null)
        ResolvingDataSource.Factory(factory) { dataSpec: DataSpec -> dataSpec.withAdditionalHeaders(mapOf(
            HttpHeaders.CONTENT_LENGTH
                    to contentLength.toString())) }
    else
        ResolvingDataSource.Factory(factory) { dataSpec: DataSpec -> dataSpec.withAdditionalHeaders(mapOf(
            HttpHeaders.RANGE
                    to "bytes=0-")) }
}
