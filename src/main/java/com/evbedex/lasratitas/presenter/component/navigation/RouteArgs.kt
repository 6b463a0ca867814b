/*
 * Builds navigation route strings, either detail routes from a Video's fields or player routes
 * from a VideoPlayerParam serialized to JSON.
 */
package com.evbedex.lasratitas.presenter.component.navigation

import com.evbedex.lasratitas.domain.common.VideoPlayerParam
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.util.encodeUri
import com.google.gson.Gson
import com.google.gson.JsonIOException
import java.io.IOException
import java.io.StringWriter

/**
 * Text fields go through encodeUri before becoming path segments, while id and recentPercent are
 * inserted as-is for the Int and Float arguments.
 */
fun Video.toDetailRoute(): String {
    val video = this
    val id = video.id
    val ids = video.ids.encodeUri()
    val title = video.title.encodeUri()
    val thumb = video.thumb.encodeUri()
    val channelId = video.channelId.encodeUri()
    val recentPercent = video.recentPercent
    return "detail/$id/$ids/$title/$thumb/$channelId/$recentPercent"
}

/**
 * Returns the same string as toDetailRoute.
 */
fun Video.toDetailPath(): String {
    val video = this
    val id = video.id
    val ids = video.ids.encodeUri()
    val title = video.title.encodeUri()
    val thumb = video.thumb.encodeUri()
    val channelId = video.channelId.encodeUri()
    val recentPercent = video.recentPercent
    return "detail/$id/$ids/$title/$thumb/$channelId/$recentPercent"
}

/**
 * A null receiver is passed straight to Gson rather than rejected.
 */
fun VideoPlayerParam?.toPlayerRoute(): String {
    val param = this
    val gson = Gson()
    val writer = StringWriter()
    try {
        gson.toJson(param, VideoPlayerParam::class.java, gson.newJsonWriter(writer))
    } catch (e: IOException) {
        throw JsonIOException(e)
    }
    val stringParam = writer.toString()
    // The JSON text is encoded so it can sit in the path after "player/".
    return "player/${stringParam.encodeUri()}"
}
