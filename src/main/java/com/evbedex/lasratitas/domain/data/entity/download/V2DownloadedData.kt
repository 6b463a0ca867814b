/*
 * Pairs a download's data with its current status, an isExo flag, and a progress that stays null
 * unless given.
 */
package com.evbedex.lasratitas.domain.data.entity.download

import androidx.annotation.Keep
import com.evbedex.lasratitas.domain.extension.DownloadStatus

@Keep
data class V2DownloadedData(
    val downloadData: DownloadData,
    val downloadStatus: DownloadStatus,
    val progress: Float? = null,
    val isExo: Boolean,
)
