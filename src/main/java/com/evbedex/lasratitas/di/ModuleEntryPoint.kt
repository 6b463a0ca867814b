/*
 * Lets code that Hilt does not inject, such as the WorkManager startup initializer, get the
 * HiltWorkerFactory through EntryPoints.get.
 */
package com.evbedex.lasratitas.di

import androidx.hilt.work.HiltWorkerFactory
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ModuleEntryPoint {
    /**
     * Entry point to get the [HiltWorkerFactory].
     */
    fun getWorkerFactory(): HiltWorkerFactory
}
