/*
 * Wraps ExoPlayer's offline DownloadManager for the app: it adds and removes downloads by sending
 * action intents to ServiceDownload, and it reads state straight from the injected manager.
 * Content is tracked as separate requests whose ids contain the content id plus a hyphen and the
 * word video or audio. getDownloadProgress merges those parts into one progress fraction and one
 * status. The intent-sending methods log and swallow any exception, so callers get no failure
 * signal.
 */
package com.evbedex.lasratitas.domain.download

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import java.io.IOException
import javax.inject.Inject

class DownloadTracker @Inject constructor(
    val application: Application,
    private val downloadManager: DownloadManager
) {

    /**
     * uniqueId becomes the request id that removal and the progress lookup match on, so it must
     * carry the content id and the video/audio naming that getDownloadProgress filters for.
     */
    fun startDownload(uniqueId: String, downloadUri: String) {
        try {
            val downloadRequest = DownloadRequest.Builder(uniqueId, Uri.parse(downloadUri)).build()
            val context = application.applicationContext
            // The action and extra keys follow DownloadService's intent contract. stop_reason 0
            // means not stopped, so the download may start at once, and foreground false makes the
            // service start through plain startService.
            val intentBuilder: Intent = Intent(context, ServiceDownload::class.java)
                .setAction("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD")
                .putExtra("foreground", false)
                .putExtra("download_request", downloadRequest)
                .putExtra("stop_reason", 0)


            context.startService(intentBuilder)
        }catch (e: Exception){
            Log.e(this@DownloadTracker::class.java.name, e.message.toString())
        }
    }

    /**
     * Reads the persisted download index rather than currentDownloads, so completed and failed
     * downloads are included.
     */
    fun getDownloads(): List<Download> {
        val values: ArrayList<Download> = arrayListOf()
        try {
            // use closes the cursor even if reading throws; an IOException yields the empty list
            // below, while other exceptions propagate.
            return downloadManager.downloadIndex.getDownloads().use { downloadCursor ->

                while (downloadCursor.moveToNext()) {
                    values.add(downloadCursor.download)
                }

                values
            }
        }catch (e: IOException){
            // Unreadable index: report no downloads
        }

        return emptyList()
    }

    fun getDownloadProgress(contentId: String, playerStateReady: PlayerStateReady): Pair<Float?, DownloadStatus> {
        // currentDownloads leaves out downloads in terminal states, so a completed or failed item
        // finds no match here and reports null progress with NOT_DOWNLOAD.
        val allDownloads = downloadManager.currentDownloads
        val downloads = allDownloads.filter { it.request.id.contains("$contentId-") }

        if (downloads.isEmpty()) {
            return null to DownloadStatus.NOT_DOWNLOAD
        }

        val videoDownload = downloads.find { it.request.id.contains("video") }
        val audioDownload = downloads.find { it.request.id.contains("audio") }

        return when {
            videoDownload != null && audioDownload != null -> { // Mixed content
                // Queued parts count as 0 whatever percentDownloaded reports; for example, video
                // at 40% and audio at 60% give (0.4 + 0.6) / 2 = 0.5.
                val vProgress = if (videoDownload.state == Download.STATE_QUEUED) 0f else videoDownload.percentDownloaded / 100f
                val aProgress = if (audioDownload.state == Download.STATE_QUEUED) 0f else audioDownload.percentDownloaded / 100f
                val totalProgress = (vProgress + aProgress) / 2f

                val vStatus = if (videoDownload.state == Download.STATE_QUEUED || videoDownload.state == Download.STATE_DOWNLOADING) DownloadStatus.DOWNLOADING else DownloadStatus.NOT_DOWNLOAD
                val aStatus = if (audioDownload.state == Download.STATE_QUEUED || audioDownload.state == Download.STATE_DOWNLOADING) DownloadStatus.DOWNLOADING else DownloadStatus.NOT_DOWNLOAD

                // The pair is DOWNLOADING only while both parts are queued or downloading; any
                // other state of either part gives NOT_DOWNLOAD, and the averaged progress is
                // kept.
                if (vStatus == DownloadStatus.NOT_DOWNLOAD || aStatus == DownloadStatus.NOT_DOWNLOAD) {
                    totalProgress to DownloadStatus.NOT_DOWNLOAD
                } else {
                    totalProgress to DownloadStatus.DOWNLOADING
                }
            }
            // Audio alone is placed in the upper half: 50% gives 0.5 + 0.25 = 0.75. Queued
            // progress is not zeroed in this case.
            videoDownload == null && audioDownload != null -> { // Audio only
                val progress = audioDownload.percentDownloaded / 100f
                val status = if (audioDownload.state == Download.STATE_QUEUED || audioDownload.state == Download.STATE_DOWNLOADING) DownloadStatus.DOWNLOADING else DownloadStatus.NOT_DOWNLOAD
                (0.5f + (progress / 2f)) to status
            }
            videoDownload != null && audioDownload == null -> { // Video only
                val progress = videoDownload.percentDownloaded / 100f
                val status = if (videoDownload.state == Download.STATE_QUEUED || videoDownload.state == Download.STATE_DOWNLOADING) DownloadStatus.DOWNLOADING else DownloadStatus.NOT_DOWNLOAD
                // With MIXED the raw fraction is returned, so 0.2 stays 0.2; otherwise it is
                // mapped into 0.5 to 1.0 like audio, so 0.2 becomes 0.6.
                if (playerStateReady == PlayerStateReady.MIXED) {
                    progress to status
                } else {
                    (0.5f + (progress / 2f)) to status
                }
            }
            else -> 0f to DownloadStatus.NOT_DOWNLOAD
        }
    }

    /**
     * The service removes every download in the manager, not only those of one content id.
     */
    fun removeAllDownloads() {
        try {
            with(application.applicationContext){
                val intentBuilder = Intent(this, ServiceDownload::class.java)
                    .setAction("com.google.android.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS")
                    .putExtra("foreground", false)

                startService(intentBuilder)
            }
        }catch (e: Exception){
            Log.e(this@DownloadTracker::class.java.name, e.message.toString())
        }
    }

    /**
     * uniqueId must be the full request id given to startDownload, because the service matches
     * content_id against request ids.
     */
    fun removeDownload(uniqueId: String) {
        try {
            with(application.applicationContext){
                val intentBuilder = Intent(this, ServiceDownload::class.java)
                    .setAction("com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                    .putExtra("foreground", false)
                    .putExtra("content_id", uniqueId)

                startService(intentBuilder)
            }
        }catch (e: Exception){
            Log.e(this@DownloadTracker::class.java.name, e.message.toString())
        }
    }
}
