// Stand-in for the ck_downloader_core library (see ../db/entity/CkDownloadEntity.kt): the service that runs
// the queued downloads, one HTTP request each with a Range header so that a partial file resumes, and shows
// their progress in a notification.
package github.luthfipun.ck_downloader_core.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import github.luthfipun.ck_downloader_core.core.CkDownloadManager
import github.luthfipun.ck_downloader_core.util.CkDownloadAction
import github.luthfipun.ck_downloader_core.util.CkDownloadState
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

abstract class CkDownloadService : Service() {

    abstract fun createNotificationPair(): Pair<NotificationCompat.Builder, NotificationManagerCompat>
    abstract fun getDownloadManager(): CkDownloadManager
    abstract fun getHttpClient(): OkHttpClient

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = HashMap<String, Job>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uniqueId = intent?.getStringExtra(CkDownloadManager.EXTRA_UNIQUE_ID)
        when (intent?.action) {
            CkDownloadAction.ACTION_QUEUE.name -> if (uniqueId != null) start(uniqueId)
            CkDownloadAction.ACTION_STOP.name -> synchronized(jobs) { jobs.remove(uniqueId)?.cancel() }
            CkDownloadAction.ACTION_STOP_ALL.name -> synchronized(jobs) { jobs.values.forEach { it.cancel() }; jobs.clear() }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun start(uniqueId: String) = synchronized(jobs) {
        if (jobs[uniqueId]?.isActive == true) return
        jobs[uniqueId] = scope.launch { download(uniqueId) }
    }

    private suspend fun download(uniqueId: String) {
        val dao = getDownloadManager().dao
        val entity = dao.getByUniqueId(uniqueId) ?: return
        val (builder, notifications) = createNotificationPair()
        val file = File(entity.filePath)
        try {
            val done = if (file.exists()) file.length() else 0L
            val request = Request.Builder().url(entity.url).apply { if (done > 0) header("Range", "bytes=$done-") }.build()
            getHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                val append = done > 0 && response.code == 206
                val body = response.body ?: throw IllegalStateException("No body")
                val total = if (append) done + body.contentLength() else body.contentLength()
                var written = if (append) done else 0L
                var lastProgress = -1
                FileOutputStream(file, append).use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            scope.ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            written += read
                            val progress = if (total > 0) (written * 100 / total).toInt() else 0
                            if (progress != lastProgress) {
                                lastProgress = progress
                                dao.updateProgress(uniqueId, progress)
                                notify(notifications, builder.setProgress(100, progress, false), uniqueId)
                            }
                        }
                    }
                }
            }
            dao.updateProgress(uniqueId, 100)
            dao.updateState(uniqueId, CkDownloadState.STATE_DONE.name)
        } catch (e: Exception) {
            if (dao.getByUniqueId(uniqueId) != null) dao.updateState(uniqueId, CkDownloadState.STATE_ERROR.name)
        } finally {
            notifications.cancel(uniqueId.hashCode())
            synchronized(jobs) { jobs.remove(uniqueId) }
        }
    }

    private fun notify(notifications: NotificationManagerCompat, builder: NotificationCompat.Builder, uniqueId: String) {
        try {
            notifications.notify(uniqueId.hashCode(), builder.build())
        } catch (e: SecurityException) {
            // Without the notification permission the download goes on silently.
        }
    }
}
