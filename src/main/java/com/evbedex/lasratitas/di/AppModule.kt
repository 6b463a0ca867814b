package com.evbedex.lasratitas.di

import android.app.Application
import android.content.Context
import androidx.work.WorkManager
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * The managers and services that take a plain Context get the application.
     */
    @Provides
    fun provideContext(application: Application): Context = application

    /**
     * WorkManager starts on first use with the configuration App provides (Hilt's worker factory).
     */
    @Provides
    fun provideWorkManager(application: Application): WorkManager = WorkManager.getInstance(application)

    @Provides
    @Singleton
    fun provideSignInClient(application: Application): SignInClient = Identity.getSignInClient(application)
}
