/*
 * Bundles the status, expiry in seconds, mixed items, nullable adaptive streams and the caption
 * list.
 */
package com.evbedex.lasratitas.domain.data.entity.youtube

import java.io.Serializable

data class YoutubeData(
    val status: String,
    val expiresInSeconds: Long,
    val mixed: List<YoutubeItem>,
    val adaptive: YoutubeAdaptive?,
    val captions: List<YoutubeCaption>,
) : Serializable
