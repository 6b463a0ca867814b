/*
 * Parcelable argument holding the video to play, the video list, and an offline flag defaulting to
 * false.
 */
package com.evbedex.lasratitas.domain.common

import android.os.Parcelable
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoPlayerParam(val video: Video, val isOffline: Boolean= false, val videos: List<Video>) : Parcelable {
}
