/*
 * Groups paired audio and video items by container: MP4 and WebM.
 */
package com.evbedex.lasratitas.domain.data.entity.youtube

import java.io.Serializable

data class YoutubeAdaptive(
    val mp4: List<YoutubeAdaptiveItem>,
    val webm: List<YoutubeAdaptiveItem>,
) : Serializable
