/*
 * Pairs download data with its status and an optional progress that defaults to null.
 */
package com.evbedex.lasratitas.domain.data.entity.download

import androidx.annotation.Keep

import com.evbedex.lasratitas.domain.extension.DownloadStatus

@Keep
data class DownloadedData(
    val downloadData: DownloadData,
    val downloadStatus: DownloadStatus,
    val progress: Float? = null,
)
