package com.evbedex.lasratitas.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public class LibraryModule_ProvideUserPreferencesFactory : Factory<DataStore<Preferences>> {
    override fun get(): DataStore<Preferences> = throw NullPointerException()

    public companion object {
        // JvmStatic makes this callable as a plain static method from Java.
        @JvmStatic
        public fun provideUserPreferences(
            context: Context,
        ): DataStore<Preferences> {
            // An unreadable file is replaced with empty preferences instead of failing reads.
            val handler = ReplaceFileCorruptionHandler(produceNewData = {
                emptyPreferences()
            })
            // Keys from the SharedPreferences file of the same name are migrated in on first
            // access.
            val list = listOf(
                SharedPreferencesMigration(context, "app_store_settings")
            )
            // With a SupervisorJob, one failed child coroutine does not cancel the whole DataStore
            // scope.
            val job = SupervisorJob()
            // Resolves to filesDir/datastore/app_store_settings.preferences_pb, the same path
            // preferencesDataStoreFile builds in LibraryModule.
            return PreferenceDataStoreFactory.create(
                corruptionHandler = handler,
                migrations = list,
                scope = CoroutineScope(Dispatchers.IO + job),
                produceFile = {
                    ("app_store_settings" + ".preferences_pb").let { fileName ->
                        File(context.applicationContext.filesDir, "datastore/$fileName")
                    }
                }
            )
        }
    }
}
