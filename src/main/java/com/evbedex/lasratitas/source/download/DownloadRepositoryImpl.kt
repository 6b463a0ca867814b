package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.data.entity.database.DownloadEntity
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadData
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.download.DownloadTracker
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import com.evbedex.lasratitas.domain.extension.toDownloadStatus
import com.google.android.exoplayer2.offline.Download
import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity
import github.luthfipun.ck_downloader_core.util.CkDownloadState
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin

class DownloadRepositoryImpl : DownloadRepository {

    private val appDatabase: AppDatabase = getKoin().get()
    private val v2DownloaderApi: CkDownloadCore = getKoin().get()
    private val downloadTracker: DownloadTracker = getKoin().get()

    override fun isDownload(video: Video): Flow<Pair<DownloadStatus, PlayerStateReady?>?> = flow {
        val download = appDatabase.downloadDao().getById(video.id)
        if (download != null) {
            val type = PlayerStateReady.valueOf(download.type ?: "")
            val downloaded = downloadTracker.getDownloads().filter {
                it.request.id.contains("${download.idsValue ?: ""}-")
            }.let { list ->
                list.takeIf { it.isNotEmpty() }?.let {
                    // For MIXED only the video part decides the status.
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
                        // FAILED beats LOADING, which beats DONE. Video DONE with audio LOADING
                        // gives LOADING, and a missing part counts as FAILED.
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
            // With no database row, tracker entries for both parts are dropped so they cannot
            // outlive the row.
            downloadTracker.removeDownload("${video.videoId}-video")
            downloadTracker.removeDownload("${video.videoId}-audio")
            emit(Pair(DownloadStatus.NOT_DOWNLOAD, null))
        }
    }

    override fun isCompleted(): Boolean {
        // An empty tracker counts as complete. Unlike completedCount, a stopped download counts as
        // incomplete here.
        val v1Completed = !downloadTracker.getDownloads().any {
            it.state != Download.STATE_COMPLETED
        }
        // A null result counts as complete for this part.
        val v2Completed = v2DownloaderApi.statusByState(CkDownloadState.FINISHED).firstOrNull()?.map {
            it.toDownloadStatus()
        }?.all {
            it == DownloadStatus.DONE
        } ?: true

        return v1Completed && v2Completed
    }

    override fun completedCount(): Int {
        return downloadTracker.getDownloads().filter {
            it.state == Download.STATE_COMPLETED || it.state == Download.STATE_STOPPED
        }.let {
            // Total is v1 completed or stopped plus v2 finished entries that map to DONE, for
            // example 2 + 3 = 5.
            it.size + (v2DownloaderApi.statusByState(CkDownloadState.FINISHED).firstOrNull()?.map {
                it.toDownloadStatus()
            }?.filter {
                it == DownloadStatus.DONE
            }?.size ?: 0)
        }
    }

    override suspend fun addDownloadEntity(
        videoId: String,
        type: PlayerStateReady, idList: List<String>
    )  {
        appDatabase.downloadDao().insertAll(
            getKoin().get<DownloadEntity>(
                parameters = {
                    parametersOf(
                        videoId,
                        type,
                        idList
                    )
                }
            )
        )
    }

    override suspend fun cleanRemoveDownloadV2(): Flow<DownloadStatus?>? = flow {
        emit(DownloadStatus.LOADING)
        delay(5.seconds)
        emit(DownloadStatus.NOT_DOWNLOAD)
    }

    override suspend fun v2AddDownload(data: V2DownloadData): Flow<DownloadStatus?> = flow {
        if (data.getCaptionUrl() != null) {
            v2DownloaderApi.download(
                targetId = data.getVideoId(),
                downloadUrl = data.getCaptionUrl() ?: "",
                fileNameWithExtension = "${data.getName()}.str",
                parent = data.getOutput(),
                forced = true
            )
        }
        v2DownloaderApi.download(
            targetId = "${data.getVideoId()}-${CaptionType.CAPTION.name}",
            downloadUrl =  data.getDownloadUrl(),
            fileNameWithExtension =  data.getName(),
            parent =  data.getOutput(),
            forced = true
        )
        val states = v2DownloaderApi.stateByTargetId(
            targetId = data.getVideoId()
        )
        // Only terminal results are emitted, while LOADING, NOT_DOWNLOAD and null states pass
        // silently. This flow ends only when the state flow ends.
        states.collect {
            when(it?.toDownloadStatus()) {
                DownloadStatus.NOT_DOWNLOAD -> Unit
                DownloadStatus.LOADING -> Unit
                DownloadStatus.FAILED -> emit(DownloadStatus.FAILED)
                DownloadStatus.DONE -> emit(DownloadStatus.DONE)
            }
        }
    }

    // Strips the part suffix from each target id, maps the state to a DownloadStatus name
    // and keeps, per file path, the loading entry or else the first one.
    override suspend fun v2DownloadedStatusData(focusBaseId: String): Map<String, CkDownloadEntity> {
        return v2DownloaderApi.status().asSequence().map {
            it.copy(
                b = it.b.substringBefore("-"),
                g = CkDownloadState.valueOf(it.g).toDownloadStatus().name
            )
        }.filter {
            it.b == focusBaseId
        }.groupingBy {
            it.a
        }.reduce { _, accumulator, element ->
            if (accumulator.g != DownloadStatus.LOADING.name && element.g == DownloadStatus.LOADING.name) element else accumulator
        }
    }

    override fun checkCaptionDownloaded(caption: Caption): DownloadStatus {
        return File(caption.captionBaseFolder().absolutePath()).listFiles()?.any {
            it.nameWithoutExtension == caption.name
        }.let {
            // A missing folder lists as null and gives NOT_DOWNLOAD.
            if (it == true) DownloadStatus.DONE else DownloadStatus.NOT_DOWNLOAD
        }
    }

    override suspend fun removeCaption(video: Video) {
        val captions = appDatabase.captionDao().findByVideoId(
            video.videoId
        ).map { it.toCaption() }

        // Only the first file whose full name equals a caption name is deleted.
        File(video.baseFolder().absolutePath()).listFiles()?.find {
            captions.find { captions -> captions.name == it.name } != null
        }?.delete()
    }

    override suspend fun v2DeleteAllDownload() {
        v2DownloaderApi.status().forEach {
            try {
                // Deletes the file, then its folder, which only succeeds once empty, then the
                // folder above if empty. Errors are caught per entry so the loop continues.
                File(it.a).let {
                    it.delete()
                    it.parentFile?.let {
                        it.delete()
                        it.parentFile?.let {
                            if (it.listFiles().isEmpty()) it.delete()
                        }
                    }
                }
            } catch (e: Throwable) {
                println("Delete file Error $e")
            }
        }
        if (File(ConfigurationRegistry.baseStorage().absolutePath()).listFiles().isEmpty()) {
            File(ConfigurationRegistry.baseStorage().absolutePath()).delete()
        }

        // Database rows are removed only after every file attempt.
        appDatabase.downloadDao().deleteAllById()
    }

    override fun removeDownload(video: Video): Flow<DownloadStatus?>? = flow {
        emit(DownloadStatus.LOADING)
        downloadTracker.removeDownload("${video.videoId}-video")
        downloadTracker.removeDownload("${video.videoId}-audio")
        appDatabase.downloadDao().deleteById(video.id)
        removeCaption(video)
        // Keeps LOADING visible for at least 2 s before NOT_DOWNLOAD.
        delay(2.seconds)
        emit(DownloadStatus.NOT_DOWNLOAD)
    }

    override suspend fun checkV1Download(list: List<Download>, videoId: String): DownloadStatus? {
        val downloadList = list.filter {
            it.request.id.startsWith("$videoId-")
        }
        // FAILED beats LOADING, which beats DONE. An empty list gives DONE, and STOPPED counts as
        // LOADING here, unlike in toV1DownloadStatus.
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
    // STOPPED and every other state fall through to FAILED.
    Download.STATE_QUEUED, Download.STATE_DOWNLOADING -> DownloadStatus.LOADING
    else -> DownloadStatus.FAILED
}
