// Stand-in for the ck_downloader_core library (see ../db/entity/CkDownloadEntity.kt): queues downloads in
// table ck_download and hands them to the app's download service, which fetches them over HTTP.
package github.luthfipun.ck_downloader_core.core

import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.room.Room
import github.luthfipun.ck_downloader_core.db.CkDownloadDatabase
import github.luthfipun.ck_downloader_core.db.dao.CkDownloadDao
import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity
import github.luthfipun.ck_downloader_core.util.CkDownloadAction
import github.luthfipun.ck_downloader_core.util.CkDownloadState
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CkDownloadManager(private val context: Context) {

    val dao: CkDownloadDao = Room.databaseBuilder(context, CkDownloadDatabase::class.java, "ck_downloader.db")
        .build().ckDownloadDao()

    /** Every download, again whenever a state changes. */
    fun downloadsFlow(): Flow<List<CkDownloadEntity>> = dao.getStateFlow().map { dao.getAllOrdered(true) }

    fun progressFlow(state: String): Flow<List<CkDownloadModelProgress>> = dao.getProgressFlowByState(state)

    suspend fun getAll(ascending: Boolean): List<CkDownloadEntity> = dao.getAllOrdered(ascending)

    suspend fun getByUniqueId(uniqueId: String): CkDownloadEntity? = dao.getByUniqueId(uniqueId)

    /** A request already known starts again from where its file stopped. */
    suspend fun enqueue(request: CkDownloadRequest, service: Class<out Service>) {
        request.directory.mkdirs()
        val file = File(request.directory, request.fileName)
        if (dao.getByUniqueId(request.uniqueId) == null) {
            dao.insert(CkDownloadEntity(null, request.uniqueId, request.url, file.absolutePath, request.contentLength,
                0, CkDownloadState.STATE_DOWNLOADING.name, System.currentTimeMillis()))
        } else {
            dao.updateState(request.uniqueId, CkDownloadState.STATE_DOWNLOADING.name)
        }
        send(service, CkDownloadAction.ACTION_QUEUE, request.uniqueId)
    }

    suspend fun remove(uniqueId: String, service: Class<out Service>) {
        send(service, CkDownloadAction.ACTION_STOP, uniqueId)
        dao.getByUniqueId(uniqueId)?.let { File(it.filePath).delete() }
        dao.deleteByUniqueId(uniqueId)
    }

    suspend fun removeAll(service: Class<out Service>) {
        send(service, CkDownloadAction.ACTION_STOP_ALL, null)
        dao.getAllOrdered(true).forEach { File(it.filePath).delete() }
        dao.deleteAll()
    }

    private fun send(service: Class<out Service>, action: CkDownloadAction, uniqueId: String?) {
        context.startService(Intent(context, service).setAction(action.name).putExtra(EXTRA_UNIQUE_ID, uniqueId))
    }

    companion object {
        const val EXTRA_UNIQUE_ID = "ck_download_unique_id"
    }
}
