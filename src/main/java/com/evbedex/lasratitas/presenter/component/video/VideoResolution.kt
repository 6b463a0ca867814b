/*
 * Pairs a numeric id and a display name with a VideoQuality.
 */
package com.evbedex.lasratitas.presenter.component.video

import androidx.annotation.Keep
import com.evbedex.lasratitas.domain.extension.VideoQuality

@Keep
data class VideoResolution(
    val id: Int,
    val resolution: VideoQuality,
    val name: String
)
