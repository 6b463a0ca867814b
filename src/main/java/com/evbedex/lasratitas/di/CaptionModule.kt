package com.evbedex.lasratitas.di

import com.evbedex.lasratitas.domain.config.AppConfig
import com.evbedex.lasratitas.domain.data.model.response.CaptionResponse
import com.evbedex.lasratitas.domain.data.model.response.`Text$$TypeAdapter`
import com.evbedex.lasratitas.source.caption.CaptionService
import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class CaptionModule {

    /**
     * Caption urls are absolute (@Url), so the base url only completes the builder. The text
     * adapter is named after its class alone, so TikXml is told of it here.
     */
    @Provides
    @Singleton
    fun provideCaptionService(client: OkHttpClient): CaptionService = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .addConverterFactory(
            TikXmlConverterFactory.create(
                TikXml.Builder()
                    .exceptionOnUnreadXml(false)
                    .addTypeAdapter(CaptionResponse.Text::class.java, `Text$$TypeAdapter`())
                    .build()
            )
        )
        .client(client)
        .build()
        .create(CaptionService::class.java)
}
