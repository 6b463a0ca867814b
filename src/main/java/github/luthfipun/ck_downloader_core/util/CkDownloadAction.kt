/*
 * Lists the commands a download can receive: queue it, stop one, or stop all.
 */
package github.luthfipun.ck_downloader_core.util

enum class CkDownloadAction {
    ACTION_QUEUE,
    ACTION_STOP,
    ACTION_STOP_ALL,
}
