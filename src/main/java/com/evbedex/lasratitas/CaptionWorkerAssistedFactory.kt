package com.evbedex.lasratitas

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.evbedex.lasratitas.domain.caption.CaptionWorker
import com.evbedex.lasratitas.domain.caption.CaptionWorker_AssistedFactory
import com.evbedex.lasratitas.domain.data.dao.DownloadCaptionDao
import com.evbedex.lasratitas.domain.internalFile.InternalFileSystem
import com.evbedex.lasratitas.source.caption.CaptionRepository

// Builds CaptionWorker instances with dependencies taken from the singleton component.
class CaptionWorkerAssistedFactory(
    val provider: DaggerApp_HiltComponents_SingletonC.SingletonCImpl.SwitchingProvider
) : CaptionWorker_AssistedFactory {
    /**
     * Context and params are supplied per worker, while the three dependencies come from the
     * singleton component's providers on every call; each `as` cast throws ClassCastException if a
     * provider yields another type.
     */
    override fun create(context: Context, params: WorkerParameters): ListenableWorker =
        CaptionWorker(
            context,
            params,
            provider.singletonCImpl.captionRepositoryProvider.get() as CaptionRepository,
            provider.singletonCImpl.downloadCaptionDaoProvider.get() as DownloadCaptionDao,
            provider.singletonCImpl.internalFileSystemProvider.get() as InternalFileSystem
        )
}
