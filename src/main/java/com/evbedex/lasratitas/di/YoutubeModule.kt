/*
 * Builds the one YTAndroidApiClient on the shared OkHttpClient. Its base is the "youtubei/v1/"
 * path joined directly onto AppConfig.youtubeUrl.
 */
package com.evbedex.lasratitas.di

import com.evbedex.lasratitas.domain.config.AppConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import github.luthfipun.ytandroidktx.core.YTAndroidApiClient
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
class YoutubeModule {

    /**
     * The player endpoint of the video site's internal API.
     */
    @Provides
    @Singleton
    fun provideApiClient(client: OkHttpClient): YTAndroidApiClient = YTAndroidApiClient.Builder()
        .setBaseUrl(AppConfig.youtubeUrl + "youtubei/v1/")
        .setHttpClient(client)
        .build()
}
