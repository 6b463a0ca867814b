/*
 * Runs ExoPlayer's DownloadService for the app, with its DownloadManager, notification helper and
 * Application supplied by Hilt. DownloadTracker drives it through action intents. Each call to
 * getDownloadManager caps parallel downloads and requires a network connection, and the scheduler
 * lets the system restart the service once that requirement is met again. The foreground
 * notification shows download progress and opens MainActivity's offline video deep link when
 * tapped.
 */
package com.evbedex.lasratitas.domain.download

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.evbedex.lasratitas.presenter.MainActivity
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DownloadService::class)
class ServiceDownload:  Hilt_ServiceDownload(FOREGROUND_NOTIFICATION_ID, DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL) {

    @Inject
    lateinit var app: Application
    @Inject
    lateinit var appDownloadManager: DownloadManager
    @Inject
    lateinit var downloadNotificationHelper: DownloadNotificationHelper

    override fun getDownloadManager(): DownloadManager {
        val downloadManager= appDownloadManager
        // Apply the parallel download limit and notify the internal handler
        if (downloadManager.maxParallelDownloads != MAX_SIMULTANEOUS_DOWNLOADS) {
            downloadManager.maxParallelDownloads = MAX_SIMULTANEOUS_DOWNLOADS
        }
        // Downloads wait while no network is available; unmet requirements reach
        // getForegroundNotification as notMetRequirements.
        downloadManager.setRequirements(Requirements(Requirements.NETWORK))

        return downloadManager
    }

    override fun getScheduler(): PlatformScheduler? {
        // JOB_ID names the JobScheduler job that restarts the service once requirements are met,
        // so it must not clash with other job ids in the app.
        return PlatformScheduler(app.applicationContext, JOB_ID)
    }

    override fun getForegroundNotification(downloads: List<Download>, notMetRequirements: Int): Notification {
        val context = app.applicationContext

        return downloadNotificationHelper.buildProgressNotification(
            context,
            android.R.drawable.stat_sys_download,
            getPendingIntent(context),
            null,
            downloads,
            notMetRequirements
        )
    }

    private fun getPendingIntent(context: Context): PendingIntent {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("apps://com.evbedex.lasratitas/offline_video"),
            context,
            MainActivity::class.java
        )
        // FLAG_IMMUTABLE exists only from API 23; earlier versions get no flags.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0

        // Builds a back stack from the activity's declared parents so back navigation from the
        // deep link has somewhere to go. This can return null, which is why the direct activity
        // intent serves as the fallback.
        val stackPendingIntent = TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(intent)
            .getPendingIntent(1, flags)
        val activityPendingIntent = PendingIntent.getActivity(context, 1, intent, flags)

        return stackPendingIntent ?: activityPendingIntent
    }

    companion object {
        /**
         * Applied to maxParallelDownloads each time getDownloadManager runs.
         */
        const val MAX_SIMULTANEOUS_DOWNLOADS = 20
        const val FOREGROUND_NOTIFICATION_ID = 1001
        const val JOB_ID = 1002
    }
}
