/*
 * Holds the profile screen's list of ProfileItem in a MutableStateFlow and exposes it read-only
 * through state. A nested helper shows a notification after a pause and then removes it. Its
 * invoke suspends, so it must run in a coroutine, and it takes at least eleven seconds in total.
 */
package com.evbedex.lasratitas.presenter.screen.profile

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.time.Duration.Companion.seconds
import com.evbedex.lasratitas.presenter.component.profile.ProfileItem

class ProfileViewModel : ViewModel() {
    /**
     * Starts empty; internal, so code in the same module can write it while state gives a
     * read-only view.
     */
    internal val mutableState: MutableStateFlow<List<ProfileItem>> = MutableStateFlow(emptyList())
    internal val state = mutableState.asStateFlow()


    private class CreateUpdateContentNotification(
        private val context: Context,
        private val builder: NotificationCompat.Builder
    ) {
        suspend operator fun invoke() {

            delay(3.seconds)

            val notificationManagerCompat = NotificationManagerCompat.from(context)
            if (
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Posted only when POST_NOTIFICATIONS is granted; the ID 1234 must match the ID
                // passed to cancel below.
                notificationManagerCompat.notify(1234, builder.build())
            }
            // Cancel runs whether or not the notification was posted.
            delay(8.seconds)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1234)
        }
    }
}
