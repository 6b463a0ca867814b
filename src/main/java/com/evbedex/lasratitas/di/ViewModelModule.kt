/*
 * Builds the playback objects once per ViewModel. A DefaultTrackSelector is handed to the
 * ExoPlayer, and a CacheDataSource.Factory reads the singleton download Cache, falling back to
 * DefaultDataSource when data is not cached. Within one ViewModel every injection gets the same
 * instance, while each new ViewModel gets new ones.
 */
package com.evbedex.lasratitas.di

import android.app.Application
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped

/**
 * One player per PlayerViewModel, released in its onCleared.
 */
@Module
@InstallIn(ViewModelComponent::class)
class ViewModelModule {

    @Provides
    @ViewModelScoped
    fun provideTrackSelector(application: Application): DefaultTrackSelector = DefaultTrackSelector(application)

    /**
     * ExoPlayer must be used from its application looper, which is the looper of the building
     * thread if that thread has one, else the main looper.
     */
    @Provides
    @ViewModelScoped
    fun provideExoPlayer(application: Application, trackSelector: DefaultTrackSelector): ExoPlayer =
        ExoPlayer.Builder(application).setTrackSelector(trackSelector).build()

    @Provides
    @ViewModelScoped
    fun provideDataSourceFactory(application: Application): DefaultDataSource.Factory = DefaultDataSource.Factory(application)

    @Provides
    @ViewModelScoped
    fun provideCacheDataSourceFactory(cache: Cache, upstream: DefaultDataSource.Factory): CacheDataSource.Factory =
        CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream)
}
