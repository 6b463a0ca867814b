/*
 * A startup Initializer that creates WorkManager with Hilt's worker factory and INFO-level
 * logging. It reaches the factory through ModuleEntryPoint, because Hilt does not inject
 * initializers.
 */
package com.evbedex.lasratitas.di

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import dagger.Module
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.internal.Contexts
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object WorkManagerModule : Initializer<WorkManager> {

    override fun create(context: Context): WorkManager {
        // Contexts.getApplication expects the Hilt application, or EntryPoints.get cannot find the
        // component.
        val entryPoint =
            EntryPoints.get(
                Contexts.getApplication(context.applicationContext),
                ModuleEntryPoint::class.java
            )
        val configuration =
            Configuration.Builder()
                .setWorkerFactory(entryPoint.getWorkerFactory())
                .setMinimumLoggingLevel(Log.INFO)
                .build()
        // WorkManager accepts only one initialization and keeps its first configuration. If this
        // runs first, its INFO level applies instead of the configuration App provides.
        WorkManagerImpl.initialize(context, configuration)
        return WorkManagerImpl.getInstance(context)
    }

    /**
     * An empty list means no other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }
}
