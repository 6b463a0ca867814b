/*
 * Wires the offline download stack. One StandaloneDatabaseProvider stores the index for both the
 * cache and the download manager. A SimpleCache under filesDir/downloads holds the media. The
 * DownloadManager combines the two with a network DefaultDataSource. The Cache is also what
 * ViewModelModule's CacheDataSource reads, so playback can find downloaded media.
 */
package com.evbedex.lasratitas.di

import android.app.Application
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import github.luthfipun.ck_downloader_core.core.CkDownloadManager
import java.util.concurrent.Executors
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DownloadModule {

    @Provides
    @Singleton
    fun provideCkDownloadManager(application: Application): CkDownloadManager = CkDownloadManager(application)

    @Provides
    @Singleton
    fun provideDatabaseProvider(application: Application): DatabaseProvider = StandaloneDatabaseProvider(application)

    /**
     * Downloaded media is kept until removed, so the cache never evicts.
     */
    @Provides
    @Singleton
    fun provideDownloadCache(application: Application, databaseProvider: DatabaseProvider): Cache =
        SimpleCache(application.filesDir.resolve("downloads"), NoOpCacheEvictor(), databaseProvider)

    @Provides
    @Singleton
    fun provideDownloadManager(application: Application, databaseProvider: DatabaseProvider, cache: Cache): DownloadManager =
        DownloadManager(application, databaseProvider, cache, DefaultDataSource.Factory(application), Executors.newFixedThreadPool(2))
}
