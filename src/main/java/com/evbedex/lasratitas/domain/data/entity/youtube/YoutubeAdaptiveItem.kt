/*
 * Pairs one audio YoutubeItem with one video YoutubeItem as a single entry.
 */
package com.evbedex.lasratitas.domain.data.entity.youtube

import java.io.Serializable

data class YoutubeAdaptiveItem(
    val audio: YoutubeItem,
    val video: YoutubeItem,
) : Serializable
