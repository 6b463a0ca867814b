/*
 * Provides one DownloadNotificationHelper, which builds ExoPlayer download notifications on
 * NotificationChannelHelper.CHANNEL_ID. The helper does not create that channel itself, and on API
 * 26 and up a notification posted to an unregistered channel is not shown.
 */
package com.evbedex.lasratitas.di

import android.app.Application
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import compat.NotificationChannelHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class NotificationModule {

    /**
     * Download notifications go to the channel App creates at start.
     */
    @Provides
    @Singleton
    fun provideDownloadNotificationHelper(application: Application): DownloadNotificationHelper =
        DownloadNotificationHelper(application, NotificationChannelHelper.CHANNEL_ID)
}
