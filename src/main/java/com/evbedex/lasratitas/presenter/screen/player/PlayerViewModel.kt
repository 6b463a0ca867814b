package com.evbedex.lasratitas.presenter.screen.player

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.common.VideoPlayerParam
import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeCaption
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import com.evbedex.lasratitas.domain.extension.VideoQuality
import com.evbedex.lasratitas.domain.internalFile.InternalFileSystem
import com.evbedex.lasratitas.domain.usecase.YoutubeDataUseCase
import com.evbedex.lasratitas.domain.util.decodeUri
import com.evbedex.lasratitas.domain.youtube.disableSubtitles
import com.evbedex.lasratitas.domain.youtube.enableSubtitlesInLanguage
import com.evbedex.lasratitas.source.download.DownloadRepository
import com.evbedex.lasratitas.source.local.LocalRepository
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val youtubeDataUseCase: YoutubeDataUseCase,
    val exoPlayer: ExoPlayer,
    val trackSelector: DefaultTrackSelector,
    private val application: Application,
    private val internalFileSystem: InternalFileSystem,
    private val localRepository: LocalRepository,
    private val downloadRepository: DownloadRepository,
    private val defaultDataSourceFactory: DefaultDataSource.Factory,
    private val cacheDataSourceFactory: CacheDataSource.Factory,
) : ViewModel() {

    /**
     * Throws IllegalStateException when the "params" argument is absent. Otherwise the text is
     * URI-decoded and parsed by Gson into the launch parameters.
     */
    private val param: VideoPlayerParam = decodeUri(checkNotNull(savedStateHandle.get<String>("params")))
        .run { Gson().fromJson(this, VideoPlayerParam::class.java) }

    private val offlineState: MutableStateFlow<Boolean> = MutableStateFlow(param.isOfflineAlias)
    val offline = offlineState.asStateFlow()

    /**
     * Defaults to the video from the launch parameters. Kept in SavedStateHandle so the current
     * video survives process recreation.
     */
    private val playParam = savedStateHandle.getStateFlow("playNow", param.videoAlias)
    private val isPlayNextParam = savedStateHandle.getStateFlow("isPlayNext", true)

    private val playingState: MutableStateFlow<List<Video>> = MutableStateFlow(param.videosAlias)
    val playing = playingState.asStateFlow()

    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    private val downloadedMediaState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val downloadedMedia = downloadedMediaState.asStateFlow()

    private val fetchingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val fetching = fetchingState.asStateFlow()

    private val defaultCaption = YoutubeCaption("", "OFF", "", "")
    private val captionsState =
        savedStateHandle
            .getStateFlow<List<YoutubeCaption>>("captions", emptyList<YoutubeCaption>())
    private val mixedFormatsSource =
        savedStateHandle.getStateFlow<List<Video>>("mixed", emptyList<Video>())
    private val mp4FormatsSource =
        savedStateHandle.getStateFlow<List<Video>>("mp4", emptyList<Video>())
    private val webmFormatsSource =
        savedStateHandle.getStateFlow<List<Video>>("webm", emptyList<Video>())

    //region Selected Caption
    private val selectedCaptionState: MutableStateFlow<YoutubeCaption> =
        MutableStateFlow(defaultCaption)
    val selectedCaption = selectedCaptionState.asStateFlow()

    private val captionQuery = MutableStateFlow("")
    //endregion

    //region Selected Quality
    private val selectedQualityState: MutableStateFlow<Pair<UserQuality, Boolean>> =
        MutableStateFlow(Pair(UserQuality(), false))
    val selectedQuality = selectedQualityState.asStateFlow()
    //endregion

    private val playerReadyState: MutableStateFlow<PlayerStateReady> =
        MutableStateFlow(PlayerStateReady.WEBM)
    val playerReady: StateFlow<PlayerStateReady> = playerReadyState.asStateFlow()

    val mixedFormats = mixedFormatsSource
        .map { originalFormats ->
            originalFormats.sortedBy {
                // Sort key is the numeric height, so "hd1080p" becomes 1080 and "360p" becomes
                // 360. Sorting by number puts 360 before 1080, where sorting by text would not.
                // Every quality label must reduce to digits only, or toInt throws inside this
                // flow.
                it.format.quality.removePrefix("hd").replace("p", "").toInt()
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val mp4Formats =
        mp4FormatsSource.map { originalFormats ->
            originalFormats.sortedBy {
                it.format.quality.removePrefix("hd").replace("p", "").toInt()
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val webmFormats =
        webmFormatsSource.map { originalFormats ->
            originalFormats.sortedBy {
                it.format.quality.removePrefix("hd").replace("p", "").toInt()
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val playNextViewingState = MutableStateFlow(false)
    val playNextViewing = playNextViewingState.asStateFlow()
    private val positionState = MutableStateFlow(0L)
    val position = positionState.asStateFlow()
    private val durationState = MutableStateFlow(0L)
    val duration = durationState.asStateFlow()
    private val bufferedState = MutableStateFlow(0L)
    val buffered = bufferedState.asStateFlow()
    private val progressState = MutableStateFlow(0)
    val progress = progressState.asStateFlow()
    var timerJob: Job? = null

    //Control de velocidad de reproduccion
    private val speedState = MutableStateFlow(2)
    val speed = speedState.asStateFlow()

    private val isPlayNextViewFlow = savedStateHandle.getStateFlow("isPlayNextView", false)
    private val playNextViewFlow = savedStateHandle.getStateFlow("playNextViewState", Pair(-1L, ""))

    private val playNextEnabledState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val playNextEnabled = playNextEnabledState.asStateFlow()

    private val lastPositionState = MutableStateFlow(0L)
    val lastPosition = lastPositionState.asStateFlow()

    private val controlsVisibleState = MutableStateFlow(false)
    val controlsVisible = controlsVisibleState.asStateFlow()

    private val qualityIndexState = MutableStateFlow(0)
    val qualityIndex = qualityIndexState.asStateFlow()

    private val fullscreenState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val fullscreen = fullscreenState.asStateFlow()

    var pendingJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            checkPlayerQuality()
        }
        viewModelScope.launch(Dispatchers.IO) {
            // launchIn starts the collection in viewModelScope on its own dispatcher. The IO
            // launch around it only starts the collection and then ends.
            localRepository.getUserCaption().onEach {
                // Null values are skipped, so the last non-null query stays in effect.
                it?.let { captionQuery.emit(it) }
            }.launchIn(viewModelScope)
        }
        viewModelScope.launch(Dispatchers.IO) {
            checkPlayerNext()
        }
        // The saved position is looked up only for a video that was partly watched before.
        if (playParam.value.recentPercent > 0f) {
            viewModelScope.launch(Dispatchers.IO) {
                localRepository.getHistoryLastPosition(playParam.value.ids).onEach { item ->
                    item?.let { lastPositionState.emit(it) }
                }.launchIn(viewModelScope)
            }
        }
        // The player is reset and media loading is started before the progress timer begins.
        resetPlayer()
        timerJob?.cancel()
        timerJob = null
        timerJob = viewModelScope.launch {
            startTimer()
        }
    }

    override fun onCleared() {
        // The injected player is released here and must not be used after the ViewModel is
        // cleared.
        exoPlayer.release()
        timerJob?.cancel()
        timerJob = null
        pendingJob?.cancel()
    }

    /**
     * Deletes every file in the app's internal files directory before loading, not only files from
     * earlier playback.
     */
    fun resetPlayer(): Unit = with(internalFileSystem) {
        // Clear the app's internal files before loading new media
        context.fileList().forEach { context.deleteFile(it) }
        // Stop is called only while the player is playing. Media items are cleared in either case.
        if (exoPlayer.isPlaying) {
            exoPlayer.stop()
        }
        exoPlayer.clearMediaItems()
        if (!offline.value){
            val video = playParam.value
            viewModelScope.launch(Dispatchers.IO) {
                fetchVideoData(video)
            }
        }else{
            viewModelScope.launch(Dispatchers.IO) {
                getOfflineCaption()
            }
            viewModelScope.launch(Dispatchers.IO) {
                getMoreDownloaded()
            }
            // Set before the preparation coroutine starts, so observers see downloaded mode even
            // while the media is still loading.
            downloadedMediaState.value = true
            viewModelScope.launch(Dispatchers.IO) {
                prepareDownloadedMedia()
            }
        }
    }

    /**
     * With no captions loaded, this returns without touching the current selection or the track
     * selector. An empty query means subtitles off. A query with no matching language leaves the
     * previous caption and track settings in place.
     */
    fun applyCaption() {
        val list = captionsState.value
        if (list.isEmpty()) return
        when (val query = captionQuery.value) {
            "" -> {
                selectedCaptionState.value = defaultCaption
                disableSubtitles(trackSelector)
            }

            else -> {
                val filtered = list.filter {
                    it.languageCode == query
                }
                when (filtered.isNotEmpty()) {
                    true -> {
                        selectedCaptionState.value = filtered.first()
                        enableSubtitlesInLanguage(trackSelector, query)
                    }

                    false -> {}
                }
            }
        }
    }

    /**
     * Both coroutines run concurrently on IO. Nothing orders setMediaPlayer against
     * setPlayerQuality.
     */
    fun selectQuality(userQuality: UserQuality) {
        viewModelScope.launch(Dispatchers.IO) {
            setMediaPlayer(userQuality, false)
        }
        val qString = VideoQuality.toLabel(userQuality.videoQuality)
        viewModelScope.launch(Dispatchers.IO) {
            setPlayerQuality(qString)
        }
    }

    /**
     * Writes each value back under the same key. StateFlow skips equal values, so this write does
     * not re-trigger the collector.
     */
    private suspend fun checkPlayerNext() = isPlayNextParam.onEach { isPlayNext ->
        savedStateHandle["isPlayNext"] = isPlayNext
        viewModelScope.launch(Dispatchers.IO) { savePlayNext(isPlayNext) }
    }.launchIn(viewModelScope)

    fun setPlayNextEnabled(enabled: Boolean) {
        playNextEnabledState.value = enabled
    }
}
