/*
 * Creates the one Preferences DataStore in the file "app_store_settings". On first access it
 * migrates the keys from the SharedPreferences of the same name. A corrupt file is replaced with
 * empty preferences, so stored settings are lost instead of reads failing. The SupervisorJob keeps
 * one failed child from cancelling the store's IO scope.
 */
package com.evbedex.lasratitas.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
class LibraryModule {

    /**
     * Must stay a singleton, because DataStore throws IllegalStateException when two active
     * instances open the same file.
     */
    @Provides
    @Singleton
    fun provideUserPreferences(
        @ApplicationContext context: Context,
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = { emptyPreferences() }
        ),
        migrations = listOf(SharedPreferencesMigration(context, "app_store_settings")),
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    ) { context.preferencesDataStoreFile("app_store_settings") }
}
