// Stand-in for the ck_downloader_core library's "common" helpers (see
// ../github/luthfipun/ck_downloader_core/db/entity/CkDownloadEntity.kt): the name CKService extends.
package common

typealias DownloadService = github.luthfipun.ck_downloader_core.service.CkDownloadService
