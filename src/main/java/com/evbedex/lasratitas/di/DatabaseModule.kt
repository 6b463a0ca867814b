/*
 * Opens the single Room database file "app_database" and exposes each DAO it declares as an
 * injectable type. The database is a singleton, while the DAO providers are unscoped. Each
 * injection therefore calls the matching getter again on the one shared database, so all DAOs see
 * the same data and can join in its transactions.
 */
package com.evbedex.lasratitas.di

import android.content.Context
import androidx.room.Room
import com.evbedex.lasratitas.domain.data.dao.AdmobDao
import com.evbedex.lasratitas.domain.data.dao.AppDao
import com.evbedex.lasratitas.domain.data.dao.CaptionDao
import com.evbedex.lasratitas.domain.data.dao.DownloadCaptionDao
import com.evbedex.lasratitas.domain.data.dao.DownloadDao
import com.evbedex.lasratitas.domain.data.dao.DownloadQualityDao
import com.evbedex.lasratitas.domain.data.dao.FavoriteDao
import com.evbedex.lasratitas.domain.data.dao.HistoryDao
import com.evbedex.lasratitas.domain.data.dao.PlayNextDao
import com.evbedex.lasratitas.domain.data.dao.PlayerQualityDao
import com.evbedex.lasratitas.domain.data.dao.UserDao
import com.evbedex.lasratitas.source.local.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    /**
     * build() registers no migrations, so any change to AppDatabase's schema version needs a
     * migration added here, or Room fails when it opens a database of the older version.
     * allowMainThreadQueries is not set, so Room throws if a query runs on the main thread. The
     * file is opened lazily on first use, not here.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "app_database").build()

    /**
     * An unscoped provider, so callers must not count on getting the same DAO object twice. They
     * only share the database behind it.
     */
    @Provides
    fun provideAppDao(database: AppDatabase): AppDao = database.getAppDao()

    @Provides
    fun provideAdmobDao(database: AppDatabase): AdmobDao = database.getAdmobDao()

    @Provides
    fun provideFavoriteDao(database: AppDatabase): FavoriteDao = database.getFavoriteDao()

    @Provides
    fun provideHistoryDao(database: AppDatabase): HistoryDao = database.getHistoryDao()

    @Provides
    fun provideCaptionDao(database: AppDatabase): CaptionDao = database.getCaptionDao()

    @Provides
    fun providePlayNextDao(database: AppDatabase): PlayNextDao = database.getPlayNextDao()

    @Provides
    fun providePlayerQualityDao(database: AppDatabase): PlayerQualityDao = database.getPlayerQualityDao()

    @Provides
    fun provideUserDao(database: AppDatabase): UserDao = database.getUserDao()

    @Provides
    fun provideDownloadDao(database: AppDatabase): DownloadDao = database.getDownloadDao()

    @Provides
    fun provideDownloadQualityDao(database: AppDatabase): DownloadQualityDao = database.getDownloadQualityDao()

    @Provides
    fun provideDownloadCaptionDao(database: AppDatabase): DownloadCaptionDao = database.getDownloadCaptionDao()
}
