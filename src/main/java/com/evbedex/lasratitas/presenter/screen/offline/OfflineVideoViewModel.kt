/*
 * Backs an offline-downloads screen by exposing a loading flag and a list of downloaded items as
 * read-only StateFlows. Construction starts two collectors: one replaces the list with the
 * repository's stored downloads, and one merges live state and progress into matching entries.
 * Removal deletes through the repository and then edits the in-memory list. Retry refetches stream
 * data for the video, builds new download data, stores it, and enqueues one WorkManager job per
 * inserted caption row. Repository calls run on the IO dispatcher inside viewModelScope, so every
 * collector is cancelled when the ViewModel is cleared.
 */
package com.evbedex.lasratitas.presenter.screen.offline

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.caption.CaptionWorker
import com.evbedex.lasratitas.domain.data.entity.download.DownloadCaption
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadData
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedData
import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedStatus
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.domain.extension.VideoQuality
import com.evbedex.lasratitas.domain.usecase.YoutubeDataUseCase
import com.evbedex.lasratitas.domain.util.showToast
import com.evbedex.lasratitas.domain.youtube.createDownloadData
import com.evbedex.lasratitas.source.download.DownloadRepository
import com.evbedex.lasratitas.source.local.LocalRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OfflineVideoViewModel @Inject constructor(
    private val downloadRepository: DownloadRepository,
    private val youtubeDataUseCase: YoutubeDataUseCase,
    private val localRepository: LocalRepository,
    private val application: Application,
    private val workManager: WorkManager,
) : ViewModel() {
    /**
     * True only while the stored-downloads flow reports Loading; Success and Error both reset it
     * to false.
     */
    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    private val mutableDownloads = MutableStateFlow<List<V2DownloadedData>>(emptyList())
    val downloads: StateFlow<List<V2DownloadedData>> = mutableDownloads.asStateFlow()

    /**
     * Both collectors start here, so the screen never has to trigger a first load itself.
     */
    init {
        fetchDownloadData()
        observeDownloadedStatus()
    }

    private fun fetchDownloadData() {
        viewModelScope.launch(Dispatchers.IO) {
            // The outer IO coroutine only registers the collector; launchIn runs the collection in
            // viewModelScope's own context, not on the IO dispatcher.
            downloadRepository.v2GetAllDownloadedData().onEach { it ->
                when (it) {
                    is DataState.Loading -> {
                        mutableLoading.value = true
                    }

                    is DataState.Success -> {
                        mutableLoading.value = false
                        // Replaces the whole list, including any state and progress merged in from
                        // observeDownloadedStatus.
                        mutableDownloads.value = it.data
                    }

                    is DataState.Error -> {
                        Log.d(
                            OfflineVideoViewModel::class.java.name,
                            "fetchDownloadData: ${it.exception.message}"
                        )
                        mutableLoading.value = false
                    }

                    else -> {}
                }
            }.launchIn(viewModelScope)
        }
    }

    private fun observeDownloadedStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emission carries the status of several videos at once, and each list entry is
            // patched with its own status.
            downloadRepository.v2GetMultipleProgress().onEach { values: List<V2DownloadedStatus> ->
                // collecting the value simultaneously and updating list of downloading video status
                mutableDownloads.update { list ->
                    downloads.value.map { data ->
                        val videoDataWithProgress = values.find {
                            // Entries are matched on the video's ids field, and find takes the
                            // first status with that value.
                            it.videoId == data.downloadData.video.ids
                        }
                        // An entry with no matching status is kept as it was, so earlier state and
                        // progress stay until the next match.
                        videoDataWithProgress?.let {
                            data.copy(
                                downloadStatus = it.state,
                                progress = it.progress / 100f
                            )
                        } ?: data
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    fun removeAllDownload() {
        viewModelScope.launch(Dispatchers.IO) {
            downloadRepository.v2DeleteAllDownload()
            // The list is emptied only after the repository delete call returns.
            mutableDownloads.value = emptyList()
        }
    }

    fun removeDownload(video: Video) {
        viewModelScope.launch(Dispatchers.IO) {
            downloadRepository.v2RemoveDownload(video)
            // Every entry whose video id equals the removed video's id is dropped, including
            // duplicates.
            mutableDownloads.update { list ->
                downloads.value.filter { it.downloadData.video.id != video.id }
            }
        }
    }

    fun retryDownload(downloadedData: V2DownloadedData) {
        viewModelScope.launch(Dispatchers.IO) {
            // The stream data is fetched again by the video's ids, and each emitted state is
            // handled separately.
            youtubeDataUseCase.fetch(downloadedData.downloadData.video.ids)
                .onEach { state ->
                    val context = application.applicationContext
                    // Loading and any other states fall through to the empty branch and produce no
                    // toast.
                    when (state) {
                        is DataState.Success -> {
                            // Passes VideoQuality.large.instance as the quality and reuses the
                            // stored video object.
                            val downloadData = createDownloadData(
                                userDefaultQuality = VideoQuality.large.instance,
                                youtubeData = state.data,
                                video = downloadedData.downloadData.video
                            )
                            // A null result shows the failed-download toast, and nothing is added.
                            downloadData?.also { downloadData ->
                                if (downloadData.videoUri.isEmpty()) {
                                    // An empty videoUri shows the no-formats toast and ends
                                    // handling of this emission, so neither the download nor the
                                    // captions are saved.
                                    return@onEach showToast(
                                        context,
                                        application.applicationContext.getString(R.string.no_formats_found)
                                    )
                                }
                                // The download is stored before any caption work is scheduled.
                                addDownload(downloadData = downloadData)
                                if (downloadData.captions.isNotEmpty()) {
                                    // Caption workers are held back until the device has a
                                    // connected network.
                                    val constraints =
                                        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                                            .build()
                                    saveCaptionDownload(downloadData.captions, constraints)
                                }
                            } ?: showToast(
                                context,
                                application.applicationContext.resources.getString(R.string.failed_to_download_video)
                            )
                        }

                        is DataState.Error -> {
                            showToast(
                                context,
                                application.applicationContext.resources.getString(R.string.failed_to_download_video)
                            )
                        }

                        else -> {}
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * After storing, this calls fetchDownloadData, which starts another collector on the
     * stored-downloads flow alongside the one begun in init.
     */
    private fun addDownload(downloadData: V2DownloadData) {
        viewModelScope.launch(Dispatchers.IO) {
            downloadRepository.v2AddDownload(downloadData)
            fetchDownloadData()
        }
    }

    /**
     * insertCaptions emits lists of row ids, and each id becomes the input of one CaptionWorker
     * request under the key CAPTION_ID.
     */
    private fun saveCaptionDownload(captions: List<DownloadCaption>, constraints: Constraints) {
        viewModelScope.launch(Dispatchers.IO) {
            localRepository.insertCaptions(captions)
                .onEach { value: List<Long> ->
                    if (value.isNotEmpty()) {
                        // An emitted list with three ids creates and enqueues three separate
                        // requests.
                        value.forEach { captionId: Long ->
                            val data = workDataOf("CAPTION_ID" to captionId)
                            val downloadWorkBuilder = OneTimeWorkRequestBuilder<CaptionWorker>()
                                .setInputData(data)
                                .setConstraints(constraints)
                                .build()
                            // Each request is enqueued alone, so caption jobs are neither chained
                            // nor ordered relative to each other.
                            workManager.enqueue(listOf(downloadWorkBuilder))
                        }
                    }
                }.launchIn(viewModelScope)
        }
    }
}
