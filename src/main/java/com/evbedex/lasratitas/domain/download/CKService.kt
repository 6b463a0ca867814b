/*
 * Adapts the ck_downloader service base class to Hilt. The base class pulls its notification
 * setup, download manager and HTTP client through the three overrides. Each override is backed by
 * an injected lateinit field, so none of them may be called before injection has run.
 */
package com.evbedex.lasratitas.domain.download

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import common.NotificationChannelHelper
import dagger.hilt.android.AndroidEntryPoint
import github.luthfipun.ck_downloader_core.core.CkDownloadManager
import github.luthfipun.ck_downloader_core.service.CkDownloadService
import javax.inject.Inject
import okhttp3.OkHttpClient

@AndroidEntryPoint(CkDownloadService::class)
class CKService : Hilt_CKService() {

    @Inject
    lateinit var context: Context
    @Inject
    lateinit var manager: CkDownloadManager
    @Inject
    lateinit var client: OkHttpClient

    override fun createNotificationPair(): Pair<NotificationCompat.Builder, NotificationManagerCompat> {
        val compatManager = NotificationManagerCompat.from(context)

        // Notification channels exist only from API 26; on older versions the builder's channel id
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.notificationManager()

            val channel = NotificationChannelHelper.createChannel("com.evbedex.lasratitaschannel.id", "Offline Content")

            compatManager.createNotificationChannel(channel)
        }

        // Must use the same channel id as the channel created above, or on API 26+ the
        // notification has no channel to post to.
        val builder = NotificationCompat.Builder(context, "com.evbedex.lasratitaschannel.id").apply {
            setSmallIcon(android.R.drawable.stat_sys_download)
            setContentTitle("Downloading Content")
            setOngoing(true)
            // Determinate bar with a maximum of 100, starting at 0.
            setProgress(100, 0, false)
        }

        // Builder and manager are returned together so the base class can update and post the
        // notification itself.
        return builder to compatManager
    }

    override fun getDownloadManager(): CkDownloadManager {
        return manager
    }

    override fun getHttpClient(): OkHttpClient {
        return client
    }
}
