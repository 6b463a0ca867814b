/*
 * Tracks offline downloads of videos across two download systems: older ExoPlayer Download records
 * reached through DownloadTracker, and CkDownloadManager requests that write into a private
 * offline folder. The download DAO in AppDatabase holds one row per video with its stream type,
 * and the caption DAO holds caption rows whose files are deleted through InternalFileSystem.
 * Adding a download enqueues one request per stream part (video only for MIXED, video and audio
 * otherwise) and then inserts the row. Removal clears the downloader entries, the row and the
 * captions. Status methods read per-part states and merge them so that a failed part outranks an
 * in-progress one, which outranks a finished one.
 */
package com.evbedex.lasratitas.source.download

import android.content.Context
import android.content.Intent
import android.util.Log
import com.evbedex.lasratitas.domain.data.entity.download.DownloadData
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadData
import com.evbedex.lasratitas.domain.data.entity.download.DownloadCaption
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.download.CKService
import com.evbedex.lasratitas.domain.download.DownloadTracker
import com.evbedex.lasratitas.domain.download.ServiceDownload
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import com.evbedex.lasratitas.domain.internalFile.InternalFileSystem
import com.evbedex.lasratitas.domain.util.audioCacheKey
import com.evbedex.lasratitas.domain.util.getContentLength
import com.evbedex.lasratitas.domain.util.videoCacheKey
import com.evbedex.lasratitas.source.local.AppDatabase
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadService
import github.luthfipun.ck_downloader_core.core.CkDownloadManager
import github.luthfipun.ck_downloader_core.core.CkDownloadRequest
import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity
import github.luthfipun.ck_downloader_core.util.CkDownloadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.net.URL
import javax.inject.Inject
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedStatus
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedData
import com.evbedex.lasratitas.domain.extension.DataState
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import com.evbedex.lasratitas.domain.data.entity.database.DownloadEntity
import com.evbedex.lasratitas.domain.extension.toDownloadStatus
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

class DownloadRepositoryImpl @Inject constructor(
        context: Context,
        internal val downloadTracker: DownloadTracker,
        internal val appDatabase: AppDatabase,
        private val internalFileSystem: InternalFileSystem,
        internal val downloadManager: CkDownloadManager,
) : DownloadRepository {

    /**
     * The "offline" subfolder of the app's private files directory, used as the target directory
     * of every request built in v2SendDownload. The constructor's context is used only here and is
     * not kept.
     */
    private val offlineDirectory = context.applicationContext.filesDir.resolve("offline")

    /**
     * Derives a status from ExoPlayer downloads by taking the first entry whose id ends in
     * "-video" and the first ending in "-audio". A missing part gives a null state and so counts
     * as FAILED. For example, a separate-stream video with video COMPLETED and audio DOWNLOADING
     * gives DONE and LOADING, which merge to LOADING.
     */
    internal fun downloadStatus(downloads: ArrayList<Download>, type: PlayerStateReady): DownloadStatus {
        // An empty list reports FAILED, not NOT_DOWNLOAD.
        if (downloads.isEmpty()) return DownloadStatus.FAILED
        val videoState = downloads.firstOrNull { it.request.id.endsWith("-video") }?.state
        val audioState = downloads.firstOrNull { it.request.id.endsWith("-audio") }?.state
        // Mixed streams have no audio part, so only the video state decides the result.
        if (type == PlayerStateReady.MIXED) {
            return when (videoState) {
                Download.STATE_COMPLETED -> DownloadStatus.DONE
                Download.STATE_QUEUED, Download.STATE_DOWNLOADING -> DownloadStatus.LOADING
                else -> DownloadStatus.FAILED
            }
        }
        val videoStatus = when (videoState) {
            Download.STATE_COMPLETED -> DownloadStatus.DONE
            Download.STATE_QUEUED, Download.STATE_DOWNLOADING -> DownloadStatus.LOADING
            else -> DownloadStatus.FAILED
        }
        val audioStatus = when (audioState) {
            Download.STATE_COMPLETED -> DownloadStatus.DONE
            Download.STATE_QUEUED, Download.STATE_DOWNLOADING -> DownloadStatus.LOADING
            else -> DownloadStatus.FAILED
        }
        // Condiciona dependiendo del resultado de la descarga del video y del audio.
        // Done = video & audio downloaded successfully
        // Loading = video or audio downloading
        // Failed = video or audio failed
        return when {
            videoStatus == DownloadStatus.FAILED || audioStatus == DownloadStatus.FAILED -> DownloadStatus.FAILED
            videoStatus == DownloadStatus.LOADING || audioStatus == DownloadStatus.LOADING -> DownloadStatus.LOADING
            else -> DownloadStatus.DONE
        }
    }

    /**
     * Maps each downloader entity's state name to a DownloadStatus and keeps the entities whose
     * uniqueId starts with videoId. Entities sharing a uniqueId are merged with FAILED over
     * DOWNLOADING over anything else. Only the first uniqueId in list order decides the returned
     * status. CkDownloadState.valueOf throws IllegalArgumentException for a state string that is
     * not a constant name.
     */
    internal fun v2DownloadedStatusData(videoId: String, downloads: List<CkDownloadEntity>): DownloadStatus {
        val result = LinkedHashMap<String, CkDownloadEntity>()
        for (entry in downloads.asSequence().map { entity ->
            // Translate the downloader state into the app's download status
            val status = when (CkDownloadState.valueOf(entity.state)) {
                CkDownloadState.STATE_ERROR -> DownloadStatus.FAILED
                CkDownloadState.STATE_DOWNLOADING -> DownloadStatus.DOWNLOADING
                else -> DownloadStatus.DONE
            }
            // The state is rewritten as a DownloadStatus name so the merge below can parse it back
            // with DownloadStatus.valueOf.
            entity.copy(state = status.name)
        }.filter { it.uniqueId.startsWith(videoId) }) {
            val key = entry.uniqueId
            val existing = result[key]
            // The LinkedHashMap keeps first-seen order, which decides which key's status is
            // returned at the end. For example, two entries for the same key with DOWNLOADING and
            // ERROR merge to FAILED.
            result[key] = if (existing != null) {
                var mergedState = DownloadStatus.valueOf(existing.state)
                val incoming = DownloadStatus.valueOf(entry.state)
                if (mergedState == DownloadStatus.FAILED || incoming == DownloadStatus.FAILED) mergedState = DownloadStatus.FAILED
                else if (mergedState == DownloadStatus.DOWNLOADING || incoming == DownloadStatus.DOWNLOADING) mergedState = DownloadStatus.DOWNLOADING
                existing.copy(state = mergedState.name)
            } else entry
        }
        // If no entity matches the prefix, the result is NOT_DOWNLOAD.
        return result.values.map { DownloadStatus.valueOf(it.state) }.firstOrNull() ?: DownloadStatus.NOT_DOWNLOAD
    }

    /**
     * Clears the download rows, then the caption files and rows, then all downloader requests,
     * then all tracker downloads. Everything runs in one try, so an exception at any step skips
     * the later steps and is only logged.
     */
    override suspend fun v2DeleteAllDownload() {
        try {
            appDatabase.getDownloadDao().deleteAll()
            deleteAllCaption()
            downloadManager.removeAll(CKService::class.java)
            downloadTracker.removeAllDownloads()
        } catch (e: Exception) {
            Log.e(DownloadRepositoryImpl::class.java.name, "v2DeleteAllDownload: ${e.message}")
        }
    }

    /**
     * Re-derives the status each time the combined downloader flow emits, using video.ids as the
     * uniqueId prefix.
     */
    override suspend fun v2GetSingleStatus(video: Video): Flow<DownloadStatus> =
            v2GetMultipleStatus().map { downloads -> v2DownloadedStatusData(video.ids, downloads) }


    /**
     * MIXED enqueues only the video stream under the video cache key. Other types enqueue video
     * and audio under separate keys.
     */
    override suspend fun v2AddDownload(entity: V2DownloadData) {
        if (entity.type == PlayerStateReady.MIXED) {
            v2SendDownload(entity.video.ids.videoCacheKey(), entity.videoUri, entity.videoContentLength)
        } else {
            v2SendDownload(entity.video.ids.videoCacheKey(), entity.videoUri, entity.videoContentLength)
            v2SendDownload(entity.video.ids.audioCacheKey(), entity.audioUri, entity.audioContentLength)
        }
        // The row is inserted after the enqueue calls. v2SendDownload logs its own failures, so
        // the row is stored even when an enqueue failed.
        appDatabase.getDownloadDao().insert(entity.toDownloadEntity())
    }

    override suspend fun v2RemoveDownload(video: Video) {
        // Both keys are removed even for MIXED items. v2RemoveDownloaded logs any exception, so
        // the row and caption deletions still run.
        v2RemoveDownloaded(video.ids.videoCacheKey())
        v2RemoveDownloaded(video.ids.audioCacheKey())
        appDatabase.getDownloadDao().deleteById(video.id)
        removeCaption(video)
    }

    /**
     * Emits a single snapshot of the table when collected and does not follow later changes.
     */
    override suspend fun v2GetAllDownload(): Flow<List<DownloadData>> = flow {
        emit(appDatabase.getDownloadDao().getAll()
                .map { item -> item.toDownloadData() })
    }

    /**
     * Combining makes the stored list re-emit whenever the downloading progress changes. combine
     * waits until both sources have emitted once. The try covers only the calls that create the
     * flows; anything thrown while collecting reaches the collector.
     */
    override fun v2GetMultipleStatus(): Flow<List<CkDownloadEntity>> {
        return try {
            val allDownloads = downloadManager.downloadsFlow()
            // This string equals CkDownloadState.STATE_DOWNLOADING.name, the argument used in
            // v2GetMultipleProgress.
            val activeDownloads = downloadManager.progressFlow("STATE_DOWNLOADING")
            // Re-emits the stored downloads whenever the active downloads change
            combine(allDownloads, activeDownloads) { downloads, _ ->
                downloads
            }

        } catch (e: Exception) {
            Log.e(DownloadRepositoryImpl::class.java.name, "v2GetMultipleStatus: ${e.message}")
            flow {
                emit(emptyList())
            }
        }
    }

    /**
     * Emits once both sources have produced a value, and again on every later change of either.
     * Each pair is passed to mergeV2MultipleStatus.
     */
    override fun v2GetMultipleProgress(): Flow<List<V2DownloadedStatus>> = combine(
        downloadManager.dao.getStateFlow(),
        downloadManager.progressFlow(CkDownloadState.STATE_DOWNLOADING.name),
        ::mergeV2MultipleStatus
    )

    /**
     * The flow's own collector is handed to v2GetAllDownloadFlow, which does the emitting.
     */
    override fun v2GetAllDownloadedData(): Flow<DataState<List<V2DownloadedData>>> = flow { v2GetAllDownloadFlow(this) }

    /**
     * Returns early when no rows exist. Otherwise it asks ServiceDownload to resume tracker
     * downloads in the background, without foreground mode. Then it re-enqueues every downloader
     * part of a stored video whose state is STATE_ERROR, fetching the content length from the
     * stored URL again. A malformed stored URI makes URL() throw outside any try, which ends the
     * loop and reaches the caller.
     */
    override suspend fun v2ResumeAllDownload() {
        val database = appDatabase.getDownloadDao()
        val list = database.getAll()
        if (list.isEmpty()) return
        try {
            val context = downloadTracker.application.applicationContext
            context.startService(Intent(context, ServiceDownload::class.java)
                .setAction(DownloadService.ACTION_RESUME_DOWNLOADS).putExtra(DownloadService.KEY_FOREGROUND, false))
        } catch (e: Exception) {
            Log.e(DownloadTracker::class.java.name, e.message.toString())
        }
        list.map { it.toDownloadData() }.forEach { entity ->
            val status = CkDownloadState.STATE_ERROR
            if (entity.type == PlayerStateReady.MIXED) {
                downloadManager.getByUniqueId(entity.video.ids.videoCacheKey())?.apply {
                    if (CkDownloadState.valueOf(state) == status) {
                        v2SendDownload(entity.video.ids.videoCacheKey(), entity.videoUri, getContentLength(URL(entity.videoUri)))
                    }
                }
            } else {
                downloadManager.getByUniqueId(entity.video.ids.videoCacheKey())?.apply {
                    if (CkDownloadState.valueOf(state) == status) {
                        v2SendDownload(entity.video.ids.videoCacheKey(), entity.videoUri, getContentLength(URL(entity.videoUri)))
                    }
                }
                downloadManager.getByUniqueId(entity.video.ids.audioCacheKey())?.apply {
                    if (CkDownloadState.valueOf(state) == status) {
                        v2SendDownload(entity.video.ids.audioCacheKey(), entity.audioUri, getContentLength(URL(entity.audioUri)))
                    }
                }
            }
        }
    }

    /**
     * Deletes the files of every caption row with a non-empty path, then deletes all caption rows,
     * even when no file was deleted.
     */
    internal suspend fun deleteAllCaption() {
        val result = appDatabase.getDownloadCaptionDao().getAll()

        if (result.isNotEmpty()) {
            val files = result.map {
                it.toDownloadCaption()
            }.filter { it.path.isNotEmpty() }.map { it.path }

            if (files.isNotEmpty()) {
                internalFileSystem.deleteFiles(files)
            }
        }
        appDatabase.getDownloadCaptionDao().deleteAll()
    }

    /**
     * Same steps as deleteAllCaption, restricted to the rows for video.ids. The null check covers
     * a DAO lookup that returns null.
     */
    private suspend fun removeCaption(video: Video) {
        val result = appDatabase.getDownloadCaptionDao().getByIds(video.ids)

        if (!result.isNullOrEmpty()) {
            val files = result.map {
                it.toDownloadCaption()
            }.filter { it.path.isNotEmpty() }.map { it.path }

            if (files.isNotEmpty()) {
                internalFileSystem.deleteFiles(files)
            }
        }
        appDatabase.getDownloadCaptionDao().deleteByIds(video.ids)
    }

    /**
     * Removes the same key from the downloader and from the tracker. If the downloader removal
     * throws, the tracker removal is skipped and the error is only logged.
     */
    private suspend fun v2RemoveDownloaded(videoId: String) {
        try {
            downloadManager.remove(videoId, CKService::class.java)
            downloadTracker.removeDownload(videoId)
        } catch (e: Exception) {
            Log.e(DownloadRepositoryImpl::class.java.name, "v2RemoveDownloaded: ${e.message}")
        }
    }

    /**
     * Builds a request with the key as both of its first two arguments, the given URL and length,
     * and the offline directory as target. Failures are logged and not rethrown, so callers
     * continue with their next step.
     */
    private suspend fun v2SendDownload(videoId: String, backupUrl: String, contentLength: Long) {
        try {
            val downloadRequest = CkDownloadRequest(
                    videoId,
                    videoId,
                    backupUrl,
                    contentLength,
                    offlineDirectory
            )
            downloadManager.enqueue(downloadRequest, CKService::class.java)
        } catch (e: Exception) {
            Log.e(DownloadRepositoryImpl::class.java.name, "v2SendDownload: ${e.message}")
        }
    }

    /**
     * Emits exactly one value. Null means no database row, a recorded file missing from disk, or a
     * failure. A null lookup still yields DONE, flagged isExo (no downloader record).
     */
    override fun v2GetSingleDownloadData(video: Video): Flow<V2DownloadedData?> = flow {
        try {
            val entity = appDatabase.getDownloadDao().getByIds(video.ids)
            // return@flow ends the builder after the null emission, so exactly one value is
            // emitted.
            if (entity == null) {
                emit(null); return@flow
            }
            val downloadData = entity.toDownloadData()
            when (downloadData.type) {
                // Mixed streams keep audio and video in a single file
                PlayerStateReady.MIXED -> {
                    val videoDownload = downloadManager.getByUniqueId(video.ids.videoCacheKey())
                    // Only the video part is checked for MIXED. When its file exists, the stored
                    // URI is replaced by the local file path for playback.
                    if (videoDownload == null) emit(V2DownloadedData(downloadData, DownloadStatus.DONE, isExo = true))
                    else if (File(videoDownload.filePath).exists()) emit(
                        V2DownloadedData(
                            downloadData.copy(videoUri = videoDownload.filePath),
                            DownloadStatus.DONE,
                            isExo = false
                        )
                    )
                    else emit(null)
                }

                else -> {
                    val videoDownload = downloadManager.getByUniqueId(video.ids.videoCacheKey())
                    val audioDownload = downloadManager.getByUniqueId(video.ids.audioCacheKey())
                    // Either lookup returning null marks the item isExo but keeps the stored
                    // URIs.
                    if (videoDownload == null || audioDownload == null) emit(
                        V2DownloadedData(
                            downloadData,
                            DownloadStatus.DONE,
                            isExo = true
                        )
                    )
                    else if (File(videoDownload.filePath).exists() && File(audioDownload.filePath).exists())
                        // Both local files must exist. Otherwise the item is reported as null even
                        // though its row remains.
                        emit(
                            V2DownloadedData(
                                downloadData.copy(videoUri = videoDownload.filePath, audioUri = audioDownload.filePath),
                                DownloadStatus.DONE,
                                isExo = false
                            )
                        )
                    else emit(null)
                }
            }
        } catch (e: Exception) {
            Log.e(DownloadRepositoryImpl::class.java.name, "v2GetSingleDownloadData: ${e.message}"); emit(
                null
            )
        }
    }


    /**
     * A hand-written Flow that maps each upstream list to the entry whose videoId equals
     * video.ids, or to null. It emits once per upstream list, even when the match did not change.
     */
    private class V2SingleStatusFlow(
        private val upstream: Flow<List<V2DownloadedStatus>>,
        private val video: Video
    ) : Flow<V2DownloadedStatus?> {
        override suspend fun collect(collector: FlowCollector<V2DownloadedStatus?>) {
            upstream.collect { list -> collector.emit(list.firstOrNull { it.videoId == video.ids }) }
        }
    }


    /**
     * Builds the tracker-based status and the stored stream type for one video. Tracker downloads
     * are matched by ids containing "<ids>-". No match gives NOT_DOWNLOAD. MIXED uses the video
     * part only; other types merge video and audio so that FAILED beats LOADING, which beats DONE.
     * For example, video COMPLETED with audio QUEUED gives LOADING.
     */
    fun isDownload(video: Video): Flow<Pair<DownloadStatus, PlayerStateReady?>?> = flow {
        val download = appDatabase.getDownloadDao().getById(video.id)
        if (download != null) {
            val type = PlayerStateReady.valueOf(download.type ?: "")
            val downloaded = downloadTracker.getDownloads().filter {
                it.request.id.contains("${download.ids ?: ""}-")
            }.let { list ->
                list.takeIf { it.isNotEmpty() }?.let {
                    if (type == PlayerStateReady.MIXED) {
                        it.find { download ->
                            download.request.id.contains("video")
                        }?.state.toV1DownloadStatus()
                    } else {
                        val videoStatus = it.find { download ->
                            download.request.id.contains("video")
                        }?.state.toV1DownloadStatus()
                        val audioStatus = it.find { download ->
                            download.request.id.contains("audio")
                        }?.state.toV1DownloadStatus()
                        when {
                            videoStatus == DownloadStatus.FAILED || audioStatus == DownloadStatus.FAILED -> DownloadStatus.FAILED
                            videoStatus == DownloadStatus.LOADING || audioStatus == DownloadStatus.LOADING -> DownloadStatus.LOADING
                            else -> DownloadStatus.DONE
                        }
                    }
                } ?: DownloadStatus.NOT_DOWNLOAD
            }
            emit(Pair(downloaded, type))
        } else {
            // With no row stored, any leftover tracker downloads for both parts are removed before
            // NOT_DOWNLOAD is emitted with a null type.
            downloadTracker.removeDownload("${video.ids}-video")
            downloadTracker.removeDownload("${video.ids}-audio")
            emit(Pair(DownloadStatus.NOT_DOWNLOAD, null))
        }
    }

    /**
     * True only when every tracker download is COMPLETED and every downloader entry maps to DONE.
     * Empty lists count as complete, because any() on an empty list is false and all() is true.
     */
    suspend fun isCompleted(): Boolean {
        val v1Completed = !downloadTracker.getDownloads().any {
            it.state != Download.STATE_COMPLETED
        }
        val v2Completed = downloadManager.getAll(true).map {
            CkDownloadState.valueOf(it.state).toDownloadStatus()
        }?.all {
            it == DownloadStatus.DONE
        } ?: true

        return v1Completed && v2Completed
    }

    /**
     * Counts parts, not videos: tracker downloads that are COMPLETED or STOPPED, plus downloader
     * entries mapping to DONE. For example, 2 completed and 1 stopped tracker downloads plus 2
     * DONE downloader entries give 5.
     */
    suspend fun completedCount(): Int {
        return downloadTracker.getDownloads().filter {
            it.state == Download.STATE_COMPLETED || it.state == Download.STATE_STOPPED
        }.let {
            it.size + (downloadManager.getAll(true).map {
                CkDownloadState.valueOf(it.state).toDownloadStatus()
            }?.filter {
                it == DownloadStatus.DONE
            }?.size ?: 0)
        }
    }

    suspend fun addDownloadEntity(
        videoId: String,
        type: PlayerStateReady, idList: List<String>
    )  {
        // Stores only the ids and the type name. No downloader request is made here.
        appDatabase.getDownloadDao().insert(DownloadEntity(ids = videoId, type = type.name))
    }

    /**
     * Emits LOADING, waits five seconds, then emits NOT_DOWNLOAD.
     */
    suspend fun cleanRemoveDownloadV2(): Flow<DownloadStatus?>? = flow {
        emit(DownloadStatus.LOADING)
        delay(5.seconds)
        emit(DownloadStatus.NOT_DOWNLOAD)
    }

    // Strips the part suffix from each target id, maps the state to a DownloadStatus name
    // and keeps, per file path, the loading entry or else the first one.
    suspend fun v2DownloadedStatusData(focusBaseId: String): Map<String, CkDownloadEntity> {
        // substringBeforeLast("-") cuts at the last dash only, so "a-b-video" becomes "a-b". An id
        // without a dash stays whole.
        return downloadManager.getAll(true).asSequence().map {
            it.copy(
                uniqueId = it.uniqueId.substringBeforeLast("-"),
                state = CkDownloadState.valueOf(it.state).toDownloadStatus().name
            )
        }.filter {
            it.uniqueId == focusBaseId
        }.groupingBy {
            // Entries are grouped per file path. The reduce replaces the kept entry only when the
            // kept one is not LOADING and the next one is.
            it.filePath
        }.reduce { _, accumulator, element ->
            if (accumulator.state != DownloadStatus.LOADING.name && element.state == DownloadStatus.LOADING.name) element else accumulator
        }
    }

    /**
     * Reports DONE when any file in the caption's folder has the same base name, whatever its
     * extension; for example, a stored "en.vtt" also matches "en.srt". A path with no parent, or a
     * folder that listFiles cannot read (which returns null), gives NOT_DOWNLOAD.
     */
    fun checkCaptionDownloaded(caption: DownloadCaption): DownloadStatus {
        return File(caption.path).parentFile?.listFiles()?.any {
            it.nameWithoutExtension == File(caption.path).nameWithoutExtension
        }.let {
            if (it == true) DownloadStatus.DONE else DownloadStatus.NOT_DOWNLOAD
        }
    }

    /**
     * Emits LOADING, then removes both tracker parts, the row and the captions, waits two seconds
     * and emits NOT_DOWNLOAD. Exceptions are not caught, so a failing step ends the flow with an
     * error instead of the final emission.
     */
    fun removeDownload(video: Video): Flow<DownloadStatus?>? = flow {
        emit(DownloadStatus.LOADING)
        downloadTracker.removeDownload("${video.ids}-video")
        downloadTracker.removeDownload("${video.ids}-audio")
        appDatabase.getDownloadDao().deleteById(video.id)
        removeCaption(video)
        delay(2.seconds)
        emit(DownloadStatus.NOT_DOWNLOAD)
    }

    /**
     * Matches tracker downloads by the "<videoId>-" prefix. Any FAILED part gives FAILED;
     * otherwise any queued, stopped or downloading part gives LOADING; otherwise the result is
     * DONE, which includes an empty match. Unlike downloadStatus, STOPPED counts as LOADING here.
     */
    suspend fun checkV1Download(list: List<Download>, videoId: String): DownloadStatus? {
        val downloadList = list.filter {
            it.request.id.startsWith("$videoId-")
        }
        return downloadList.takeIf { down ->
            down.any {
                it.state == Download.STATE_FAILED
            }
        }?.let {
            DownloadStatus.FAILED
        } ?: downloadList.takeIf { down ->
            down.any {
                it.state == Download.STATE_QUEUED || it.state == Download.STATE_STOPPED || it.state == Download.STATE_DOWNLOADING
            }
        }?.let {
            DownloadStatus.LOADING
        } ?: DownloadStatus.DONE
    }
}


// Maps an ExoPlayer download state to a DownloadStatus; a missing download counts as failed.
private fun Int?.toV1DownloadStatus(): DownloadStatus = when (this) {
    Download.STATE_COMPLETED -> DownloadStatus.DONE
    // STOPPED, FAILED, REMOVING and RESTARTING all fall through to FAILED.
    Download.STATE_QUEUED, Download.STATE_DOWNLOADING -> DownloadStatus.LOADING
    else -> DownloadStatus.FAILED
}
