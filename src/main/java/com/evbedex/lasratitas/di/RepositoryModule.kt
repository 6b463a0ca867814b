/*
 * Binds each repository interface to its implementation class. Hilt builds each implementation
 * through its @Inject constructor, and each implementation must have one, because it appears here
 * as a parameter. None of these providers is scoped, so each injection gets a fresh implementation
 * object unless the implementation class carries a scope annotation of its own.
 */
package com.evbedex.lasratitas.di

import com.evbedex.lasratitas.repository.MainRepository
import com.evbedex.lasratitas.repository.MainRepositoryImpl
import com.evbedex.lasratitas.source.caption.CaptionRepository
import com.evbedex.lasratitas.source.caption.CaptionRepositoryImpl
import com.evbedex.lasratitas.source.download.DownloadRepository
import com.evbedex.lasratitas.source.download.DownloadRepositoryImpl
import com.evbedex.lasratitas.source.local.LocalRepository
import com.evbedex.lasratitas.source.local.LocalRepositoryImpl
import com.evbedex.lasratitas.source.remote.RemoteRepository
import com.evbedex.lasratitas.source.remote.RemoteRepositoryImpl
import com.evbedex.lasratitas.source.youtube.YoutubeRepository
import com.evbedex.lasratitas.source.youtube.YoutubeRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    /**
     * Returns the injected implementation unchanged. The interface type is what callers ask for,
     * and any dependencies of MainRepositoryImpl are resolved by Hilt before this runs.
     */
    @Provides
    fun provideMainRepository(repository: MainRepositoryImpl): MainRepository = repository

    @Provides
    fun provideLocalRepository(repository: LocalRepositoryImpl): LocalRepository = repository

    @Provides
    fun provideRemoteRepository(repository: RemoteRepositoryImpl): RemoteRepository = repository

    @Provides
    fun provideCaptionRepository(repository: CaptionRepositoryImpl): CaptionRepository = repository

    @Provides
    fun provideDownloadRepository(repository: DownloadRepositoryImpl): DownloadRepository = repository

    @Provides
    fun provideYoutubeRepository(repository: YoutubeRepositoryImpl): YoutubeRepository = repository
}
