/*
 * Download states that @Keep stops shrinking tools from removing or renaming. The extension maps
 * the downloader library's states onto DOWNLOADING, DONE and FAILED.
 */
package com.evbedex.lasratitas.domain.extension

import androidx.annotation.Keep
import github.luthfipun.ck_downloader_core.util.CkDownloadState

@Keep
enum class DownloadStatus {
    NOT_DOWNLOAD,LOADING, DOWNLOADING,DONE,FAILED
}

/**
 * NOT_DOWNLOAD and LOADING never come out of this mapping, and the when has no else branch.
 */
fun CkDownloadState.toDownloadStatus(): DownloadStatus {
    return when(this){
        CkDownloadState.STATE_DOWNLOADING -> DownloadStatus.DOWNLOADING
        CkDownloadState.STATE_DONE -> DownloadStatus.DONE
        CkDownloadState.STATE_ERROR -> DownloadStatus.FAILED
    }
}
