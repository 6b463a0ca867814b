/*
 * Backs a video detail screen by reading the video's fields from navigation saved state, decoding
 * them into a Video, and exposing screen state as read-only StateFlows over private mutable ones.
 * Construction starts collectors for channel suggestions, the favourite flag, the preferred
 * download quality and this video's download progress. requestDownload turns fetched stream data
 * into a download entry, hands it to the download repository and schedules one caption worker per
 * stored caption id. The favourite calls change the flag before persisting. Every coroutine runs
 * in viewModelScope, so all collection stops when the ViewModel is cleared.
 */
package com.evbedex.lasratitas.presenter.screen.detail

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.caption.CaptionWorker
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.extension.VideoQuality
import com.evbedex.lasratitas.domain.usecase.ApiSuggestionUseCase
import com.evbedex.lasratitas.domain.usecase.YoutubeDataUseCase
import com.evbedex.lasratitas.domain.util.decodeUri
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map

/**
 * Hilt supplies the dependencies; the SavedStateHandle must already hold every key read below.
 */
@HiltViewModel
class DetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val suggestionUseCase: ApiSuggestionUseCase,
    private val localRepository: LocalRepository,
    private val downloadRepository: DownloadRepository,
    private val youtubeDataUseCase: YoutubeDataUseCase,
    private val application: Application,
    private val workManager: WorkManager
) : ViewModel() {

    /**
     * requireNotNull throws IllegalArgumentException during construction if the "id" key is
     * absent; the other saved-state reads below behave the same way.
     */
    private val videoId: Int = requireNotNull(savedStateHandle["id"])

    /**
     * Raw, still-encoded value; init and fetchSuggestData pass each string field through decodeUri
     * before use.
     */
    private val ids: String =
        requireNotNull(savedStateHandle["ids"])

    private val title: String = requireNotNull(savedStateHandle["title"])

    private val thumb: String =
        requireNotNull(savedStateHandle["thumb"])

    private val channelId: String = requireNotNull(savedStateHandle["channelId"])

    /**
     * Taken as is, without decoding, into the Video's recentPercent.
     */
    private val progress: Float =
        requireNotNull(savedStateHandle["recentPercent"])


    /**
     * Placeholder with id -1 and empty strings, replaced by the decoded video in the first
     * statement of init.
     */
    private val _videoState: MutableStateFlow<Video> = MutableStateFlow(
        Video(
            id = -1,
            ids = "",
            title = "",
            thumb = "",
            channelId = "",
            recentPercent = 0F
        )
    )

    val video: StateFlow<Video> = _videoState.asStateFlow()

    private val _loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isLoading: StateFlow<Boolean> = _loadingState.asStateFlow()

    private val _errorState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isError: StateFlow<Boolean> = _errorState.asStateFlow()

    /**
     * Internal rather than private, so other code in the module can write suggestions directly.
     */
    internal val suggestionsState: MutableStateFlow<List<Video>> = MutableStateFlow(emptyList())

    val suggestions: StateFlow<List<Video>> = suggestionsState.asStateFlow()

    private val _favoriteState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isFavorite: StateFlow<Boolean> = _favoriteState.asStateFlow()

    private val _downloadStatusState: MutableStateFlow<DownloadStatus> =
        MutableStateFlow(DownloadStatus.NOT_DOWNLOAD)

    val downloadStatus: StateFlow<DownloadStatus> = _downloadStatusState.asStateFlow()

    private val _downloadProgressState: MutableStateFlow<Float> = MutableStateFlow(0F)

    val downloadProgress: StateFlow<Float> = _downloadProgressState.asStateFlow()

    /**
     * The starting quality until the first value from localRepository.getDownloadQuality arrives.
     */
    private val _qualityState: MutableStateFlow<VideoQuality> =
        MutableStateFlow(VideoQuality.large.instance)

    val quality: StateFlow<VideoQuality> = _qualityState.asStateFlow()

    init {

        // Built first so that the progress collector below matches against the decoded ids.
        _videoState.value = Video(
            ids = decodeUri(ids),
            title = decodeUri(title),
            thumb = decodeUri(thumb),
            channelId = decodeUri(channelId),
            recentPercent = progress,
            id = videoId
        )

        // Starts the suggestion collector; a later call to fetchSuggestData adds a second one.
        fetchSuggestData()

        // launchIn starts the collection in viewModelScope's own context, so this IO coroutine
        // only sets it up and then finishes.
        viewModelScope.launch(Dispatchers.IO) {
            // Keeps the favourite flag in step with storage, including after setFavorite and
            // deleteFavorite.
            localRepository.isFavorite(videoId).onEach {
                _favoriteState.emit(it)
            }.launchIn(viewModelScope)
        }

        viewModelScope.launch(Dispatchers.IO) {
            localRepository.getDownloadQuality().onEach {
                _qualityState.emit(it)
            }.launchIn(viewModelScope)
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Of all tracked downloads, keeps the first whose videoId equals this video's ids;
            // null when there is none, and then the let block is skipped.
            downloadRepository.v2GetMultipleProgress().map { it.firstOrNull { status -> status.videoId == video.value.ids } }.onEach { downloadData ->
                downloadData?.let {
                    // Status goes out before progress; for example, a progress of 45 becomes 0.45.
                    _downloadStatusState.emit(it.state)
                    // progress arrives as a percentage
                    _downloadProgressState.emit(it.progress.toFloat() / 100)

                    // A failed download is shown as NOT_DOWNLOAD so the download can be requested
                    // again. The removal runs in its own coroutine so this collector is not held up
                    // by it.
                    if (it.state == DownloadStatus.FAILED) {
                        _downloadStatusState.emit(DownloadStatus.NOT_DOWNLOAD)
                        viewModelScope.launch(Dispatchers.IO) {
                            downloadRepository.v2RemoveDownload(video.value)
                        }
                        // Shown once for each FAILED emission the repository delivers.
                        application.applicationContext.showToast(
                            application.applicationContext.getString(
                                R.string.error
                            )
                        )
                    }


                }

            }.launchIn(viewModelScope)
        }
    }


    /**
     * Every call starts a new fetch and a new collector, so repeated taps can queue the same video
     * more than once.
     */
    fun requestDownload(
    ) {
        viewModelScope.launch {
            // Each emitted DataState drives the download status: Loading shows LOADING, Error
            // resets it to NOT_DOWNLOAD with a toast, and Success builds the download entry.
            youtubeDataUseCase.fetch(video.value.ids).onEach {
                when (it) {
                    is DataState.Error -> {
                        _downloadStatusState.emit(DownloadStatus.NOT_DOWNLOAD)
                        application.applicationContext.showToast(
                            application.applicationContext.resources.getString(
                                R.string.error_download
                            )
                        )
                    }
                    is DataState.Loading -> {
                        _downloadStatusState.emit(DownloadStatus.LOADING)
                    }
                    is DataState.Success -> {
                        // Uses the current quality preference and video; a null result or an empty
                        // videoUri means nothing is queued.
                        val data = createDownloadData(
                            userDefaultQuality = quality.value,
                            youtubeData = it.data,
                            video = video.value
                        )
                        if (data != null) {
                            if (data.videoUri.isEmpty()) {
                                _downloadStatusState.value = DownloadStatus.NOT_DOWNLOAD
                                application.applicationContext.showToast(
                                    application.applicationContext.getString(
                                        R.string.error
                                    )
                                )
                                // Ends only the handling of this emission; later emissions from
                                // the fetch flow are still processed.
                                return@onEach
                            }

                            // Adding runs in its own IO coroutine, so caption scheduling below
                            // does not wait for it.
                            viewModelScope.launch(Dispatchers.IO) {
                                downloadRepository.v2AddDownload(data)
                            }


                            // Caption work is scheduled only when the download data carries at
                            // least one caption.
                            data.captions.takeIf {
                                it.isNotEmpty()
                            }?.let { captions ->

                                val networkConstraints = Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED).build()

                                viewModelScope.launch(Dispatchers.IO) {

                                    // insertCaptions returns a flow of id lists, and this
                                    // collector lives until the ViewModel is cleared.
                                    localRepository.insertCaptions(captions).onEach { ids ->

                                        if (ids.isNotEmpty()) {

                                            // Each id gets its own work request that waits for a
                                            // connected network. A new emission from insertCaptions
                                            // enqueues another set of requests.
                                            ids.forEach { id ->

                                                val captionData =
                                                    Data.Builder().putLong("CAPTION_ID", id)
                                                        .build()

                                                // The worker receives the caption's id under the key
                                                // "CAPTION_ID" as its input data.
                                                val request = OneTimeWorkRequestBuilder<CaptionWorker>().setInputData(captionData)
                                                    .setConstraints(networkConstraints)
                                                    .build()
                                                // Each request is enqueued on its own, not chained,
                                                // so WorkManager may run them in any order.
                                                workManager.enqueue(listOf(request))
                                            }
                                        }

                                    }.launchIn(viewModelScope)
                                }

                            }


                        } else {
                            // Same reset and toast as the Error branch, used when
                            // createDownloadData returns null.
                            _downloadStatusState.value = DownloadStatus.NOT_DOWNLOAD
                            application.applicationContext.showToast(
                                application.applicationContext.resources.getString(
                                    R.string.error_download
                                )
                            )
                        }
                    }


                }
            }.launchIn(viewModelScope)
        }
    }


    /**
     * Sets the flag before persisting so the UI updates at once; the isFavorite collector started
     * in init later emits the stored value.
     */
    fun setFavorite() {
        viewModelScope.launch {
            _favoriteState.emit(true)
            localRepository.addFavorite(_videoState.value)
        }
    }

    /**
     * Mirror of setFavorite, clearing the flag before removal is persisted.
     */
    fun deleteFavorite() {
        viewModelScope.launch {
            _favoriteState.emit(false)
            localRepository.removeFavorite(_videoState.value)
        }
    }

    /**
     * Loading clears the error flag and sets loading; Success clears loading and publishes the
     * list; Error sets only the error flag, so the loading flag keeps its last value.
     */
    fun fetchSuggestData() {
        viewModelScope.launch {
            // Decodes channelId again from the raw saved-state value instead of reading it from
            // the video state.
            suggestionUseCase.suggest(decodeUri(channelId)).onEach { state ->
                when (state) {

                    is DataState.Error -> {
                        _errorState.emit(true)

                    }
                    is DataState.Loading -> {
                        _errorState.emit(false)
                        _loadingState.emit(true)
                    }
                    is DataState.Success -> {
                        _loadingState.emit(false)
                        suggestionsState.emit(state.data)

                    }
                }

            }.launchIn(viewModelScope)
        }
    }
}
