// Stand-in for the ck_downloader_core library's "common" helpers (see
// ../github/luthfipun/ck_downloader_core/db/entity/CkDownloadEntity.kt): the download notification channel.
package common

import android.app.NotificationChannel
import android.app.NotificationManager

object NotificationChannelHelper {
    /** The importance of download channels: shown, silent. */
    fun notificationManager(): Int = NotificationManager.IMPORTANCE_LOW

    fun createChannel(id: String, name: String) = NotificationChannel(id, name, notificationManager())
}
