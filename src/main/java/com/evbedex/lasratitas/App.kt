/*
 * Sets up process-wide services when the app starts: Firebase and its analytics, the notification
 * channel on API 26 and up, the WorkManager configuration, and Coil's image loader. The generated
 * Hilt_App base injects workerFactory during super.onCreate, so getWorkManagerConfiguration only
 * yields a working configuration after that call.
 */
package com.evbedex.lasratitas

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import compat.NotificationChannelHelper
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class App : Hilt_App(), Configuration.Provider, ImageLoaderFactory  {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * @return The [WorkManager] [Configuration] used to setup WorkManager.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        // Int.MAX_VALUE is above every android.util.Log priority, so WorkManager logs nothing
        // under this configuration.
        return Configuration.Builder()
            .setMinimumLoggingLevel(Int.MAX_VALUE)
            .setWorkerFactory(workerFactory)
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        // Firebase must be initialized before Firebase.analytics is read on the next line.
        FirebaseApp.initializeApp(this)
        Firebase.analytics
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.prepare()
            val channel: NotificationChannel = NotificationChannelHelper.createChannel(getString(R.string.channel_1_name))
            NotificationChannelHelper.configure(channel)
            NotificationChannelHelper.applySettings(channel)
            NotificationChannelHelper.applyDetails(channel)

            // Register the channel with the system
            val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }


    /**
     * The size cap for the disk cache is computed as a Long, because 1024.toLong() widens first:
     * 500 * 1024 * 1024 = 524,288,000 bytes. The cache sits in filesDir, which the system does not
     * clear when storage runs low. respectCacheHeaders(false) keeps cached images whatever the
     * server's cache headers say.
     */
    override fun newImageLoader() = ImageLoader.Builder(applicationContext)
        .memoryCache {
            MemoryCache.Builder(applicationContext)
                .maxSizePercent(0.25) // Use 25% of the application's available memory.
                .build()
        }
        .diskCache {
            DiskCache.Builder()
                .directory(applicationContext.filesDir.resolve("image_cache"))
                .maxSizePercent(0.0)
                .maxSizeBytes(500 * 1024 * 1024.toLong())
                .build()
        }
        .diskCachePolicy(CachePolicy.ENABLED)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .respectCacheHeaders(false)
        .build()

    companion object
}
