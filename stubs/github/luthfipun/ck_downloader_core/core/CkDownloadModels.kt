// Stand-in for the ck_downloader_core library (see ../db/entity/CkDownloadEntity.kt): the request and the
// progress and state rows the DAO reads.
package github.luthfipun.ck_downloader_core.core

import java.io.File

data class CkDownloadRequest(
    val uniqueId: String,
    val fileName: String,
    val url: String,
    val contentLength: Long,
    val directory: File
)

data class CkDownloadModelProgress(val uniqueId: String, val progress: Int)

data class CkDownloadModelState(val uniqueId: String, val state: String)
