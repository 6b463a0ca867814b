/*
 * Reports one download's state and integer progress, keyed by the video's id string.
 */
package com.evbedex.lasratitas.domain.data.entity.download

import androidx.annotation.Keep
import com.evbedex.lasratitas.domain.extension.DownloadStatus

@Keep
data class V2DownloadedStatus(
    val videoId: String,
    val progress: Int,
    val state: DownloadStatus,
)
