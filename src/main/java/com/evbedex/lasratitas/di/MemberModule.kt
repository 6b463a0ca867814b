package com.evbedex.lasratitas.di

import com.evbedex.lasratitas.source.service.MemberApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The member API (user and purchase) is served beside the app API, under the same base url.
 */
@Module
@InstallIn(SingletonComponent::class)
class MemberModule {

    @Provides
    @Singleton
    fun provideMemberApiService(retrofit: Retrofit): MemberApiService = retrofit.create(MemberApiService::class.java)
}
