// Stand-in for the ck_downloader_core library's compat helper (see
// ../github/luthfipun/ck_downloader_core/db/entity/CkDownloadEntity.kt): the app's default notification channel.
package compat

import android.app.NotificationChannel
import android.app.NotificationManager

object NotificationChannelHelper {
    const val CHANNEL_ID = "channel_1"

    /** Nothing to prepare on API 26 and above, the only levels that create channels. */
    fun prepare() {}

    fun createChannel(name: String) = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)

    fun configure(channel: NotificationChannel) {
        channel.setShowBadge(true)
    }

    fun applySettings(channel: NotificationChannel) {
        channel.enableVibration(false)
    }

    fun applyDetails(channel: NotificationChannel) {
        channel.description = channel.name.toString()
    }
}
