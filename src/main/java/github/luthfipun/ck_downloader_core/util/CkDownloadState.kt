/*
 * Lists the states a download can report: running, failed or finished.
 */
package github.luthfipun.ck_downloader_core.util

enum class CkDownloadState {
    STATE_DOWNLOADING,
    STATE_ERROR,
    STATE_DONE
}
