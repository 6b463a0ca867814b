package com.evbedex.lasratitas.domain.extension

import github.luthfipun.ck_downloader_core.util.CkDownloadState

/**
 * The when has no else, so it must cover every CkDownloadState; NOT_DOWNLOAD and LOADING never
 * come from here.
 */
fun CkDownloadState.toDownloadStatus(): DownloadStatus {
    return when(this){
        CkDownloadState.STATE_DOWNLOADING -> DownloadStatus.DOWNLOADING
        CkDownloadState.STATE_DONE -> DownloadStatus.DONE
        CkDownloadState.STATE_ERROR -> DownloadStatus.FAILED
    }
}
