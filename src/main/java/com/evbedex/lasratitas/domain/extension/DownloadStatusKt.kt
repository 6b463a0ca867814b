package com.evbedex.lasratitas.domain.extension

import github.luthfipun.ck_downloader_core.util.CkDownloadState

/**
 * The when has no else, so it must cover every CkDownloadState; NOT_DOWNLOAD and LOADING never
 * come from here.
 */
fun CkDownloadState.toDownloadStatus(): DownloadStatus {
    return when(this){
        CkDownloadState.DOWNLOADING -> DownloadStatus.DOWNLOADING
        CkDownloadState.DONE -> DownloadStatus.DONE
        CkDownloadState.FAILED -> DownloadStatus.FAILED
    }
}
