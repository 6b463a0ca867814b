package com.evbedex.lasratitas.domain.extension

import androidx.annotation.Keep

@Keep
enum class DownloadStatus {
    NOT_DOWNLOAD,LOADING, DOWNLOADING,DONE,FAILED
}
