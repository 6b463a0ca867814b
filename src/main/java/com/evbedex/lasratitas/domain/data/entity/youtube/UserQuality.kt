/*
 * Holds the user's chosen video quality, defaulting to VideoQuality.large.instance.
 */
package com.evbedex.lasratitas.domain.data.entity.youtube

import com.evbedex.lasratitas.domain.extension.VideoQuality

data class UserQuality(
    val videoQuality: VideoQuality = VideoQuality.large.instance
)
