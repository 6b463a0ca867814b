/*
 * Drives the video player screen: it decodes the launch parameters, loads media either online or
 * from files a download left on disk, and hands an ExoPlayer source to the screen along with
 * caption, quality and playback state. Screen-facing values are read-only StateFlows backed by
 * internal MutableStateFlows, while the caption, format and play-next lists live in the
 * SavedStateHandle. The init block starts the quality, caption-preference, play-next and history
 * collectors, then calls resetPlayer and starts the timer. In resetPlayer, the offline flag
 * decides between fetchVideoData and the downloaded-file path, and both feed attachMediaSource,
 * which also applies the chosen caption.
 */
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
import com.evbedex.lasratitas.presenter.screen.player.showDialogPromptAds as runPromptAds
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
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeItem
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeAdaptiveItem
import android.net.Uri
import java.io.File
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.util.MimeTypes
import com.evbedex.lasratitas.domain.util.audioCacheKey
import com.evbedex.lasratitas.domain.util.videoCacheKey
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

@HiltViewModel
class PlayerViewModel @Inject constructor(
    internal val savedStateHandle: SavedStateHandle,
    internal val youtubeDataUseCase: YoutubeDataUseCase,
    val exoPlayer: ExoPlayer,
    val trackSelector: DefaultTrackSelector,
    internal val application: Application,
    internal val internalFileSystem: InternalFileSystem,
    internal val localRepository: LocalRepository,
    internal val downloadRepository: DownloadRepository,
    internal val defaultDataSourceFactory: DefaultDataSource.Factory,
    internal val cacheDataSourceFactory: CacheDataSource.Factory,
) : ViewModel() {

    /**
     * The "params" entry is required: checkNotNull throws IllegalStateException when it is
     * missing, and the string is URI-decoded before Gson parses it.
     */
    internal val param: VideoPlayerParam = decodeUri(checkNotNull(savedStateHandle.get<String>("params")))
        .run { Gson().fromJson(this, VideoPlayerParam::class.java) }

    internal val offlineState: MutableStateFlow<Boolean> = MutableStateFlow(param.isOffline)
    val offline = offlineState.asStateFlow()

    /**
     * Falls back to param.video until something writes the "playNow" key.
     */
    internal val playParam = savedStateHandle.getStateFlow("playNow", param.video)
    internal val isPlayNextParam = savedStateHandle.getStateFlow("isPlayNext", true)

    internal val playingState: MutableStateFlow<List<Video>> = MutableStateFlow(param.videos)
    val playing = playingState.asStateFlow()

    internal val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    internal val downloadedMediaState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val downloadedMedia = downloadedMediaState.asStateFlow()

    internal val fetchingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val fetching = fetchingState.asStateFlow()

    /**
     * The "OFF" entry: applyCaption selects it and turns subtitles off when the user's caption
     * query is empty.
     */
    internal val defaultCaption = YoutubeCaption("", "OFF", "", "")
    /**
     * Written by getOfflineCaption when offline; applyCaption reads it and does nothing while the
     * list is empty.
     */
    internal val captionsState =
        savedStateHandle
            .getStateFlow<List<YoutubeCaption>>("captions", emptyList<YoutubeCaption>())
    internal val mixedFormatsSource =
        savedStateHandle.getStateFlow<List<YoutubeItem>>("mixed", emptyList<YoutubeItem>())
    internal val mp4FormatsSource =
        savedStateHandle.getStateFlow<List<YoutubeAdaptiveItem>>("mp4", emptyList<YoutubeAdaptiveItem>())
    internal val webmFormatsSource =
        savedStateHandle.getStateFlow<List<YoutubeAdaptiveItem>>("webm", emptyList<YoutubeAdaptiveItem>())

    //region Selected Caption
    internal val selectedCaptionState: MutableStateFlow<YoutubeCaption> =
        MutableStateFlow(defaultCaption)
    val selectedCaption = selectedCaptionState.asStateFlow()

    /**
     * Holds the user's saved caption language from localRepository; an empty string means
     * subtitles off.
     */
    internal val captionQuery = MutableStateFlow("")
    //endregion

    //region Selected Quality
    internal val selectedQualityState: MutableStateFlow<Pair<UserQuality, Boolean>> =
        MutableStateFlow(Pair(UserQuality(), false))
    val selectedQuality = selectedQualityState.asStateFlow()
    //endregion

    internal val playerReadyState: MutableStateFlow<PlayerStateReady> =
        MutableStateFlow(PlayerStateReady.WEBM)
    val playerReady: StateFlow<PlayerStateReady> = playerReadyState.asStateFlow()

    /**
     * Each list is sorted by ascending height before the wrapper sees it, e.g. heights 720, 360,
     * 1080 become 360, 720, 1080; Eagerly keeps them collected from creation with an empty list at
     * first.
     */
    val mixedFormats = QualityDialogFlow(mixedFormatsSource
        .map { originalFormats ->
            originalFormats.sortedBy {
                it.height
            }
        })
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val mp4Formats =
        PlayerQualityFlow(mp4FormatsSource.map { originalFormats ->
            originalFormats.sortedBy {
                it.video.height
            }
        }).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val webmFormats =
        PlayerQualityFlowAlt(webmFormatsSource.map { originalFormats ->
            originalFormats.sortedBy {
                it.video.height
            }
        }).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    internal val isPlayingState = MutableStateFlow(false)
    val isPlaying = isPlayingState.asStateFlow()
    internal val durationState = MutableStateFlow(0L)
    val duration = durationState.asStateFlow()
    internal val timeLeftState = MutableStateFlow(0L)
    val timeLeft = timeLeftState.asStateFlow()
    internal val positionState = MutableStateFlow(0L)
    val position = positionState.asStateFlow()
    internal val bufferedPercentageState = MutableStateFlow(0)
    val bufferedPercentage = bufferedPercentageState.asStateFlow()
    var timerJob: Job? = null

    // The player's playback state, one of the Player.STATE_ constants.
    internal val playbackStatusState = MutableStateFlow(2)
    val playbackStatus = playbackStatusState.asStateFlow()

    internal val isPlayNextViewFlow = savedStateHandle.getStateFlow("isPlayNextView", false)
    internal val playNextViewFlow = savedStateHandle.getStateFlow("playNextViewState", Pair(-1L, ""))

    internal val playNextEnabledState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val playNextEnabled = playNextEnabledState.asStateFlow()

    /**
     * Start position for the first attach of a partly watched video; it stays 0 until the history
     * flow emits a value.
     */
    internal val lastPositionState = MutableStateFlow(0L)
    val lastPosition = lastPositionState.asStateFlow()

    internal val promptAdsVisibleState = MutableStateFlow(false)
    val promptAdsVisible = promptAdsVisibleState.asStateFlow()

    internal val promptAdsCountState = MutableStateFlow(0)
    val promptAdsCount = promptAdsCountState.asStateFlow()

    internal val showInterstitialState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val showInterstitial = showInterstitialState.asStateFlow()

    /**
     * The running ad prompt, replaced on each showDialogPromptAds call and cancelled in onCleared.
     */
    var pendingJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            checkPlayerQuality()
        }
        viewModelScope.launch(Dispatchers.IO) {
            localRepository.getUserCaption().onEach {
                it?.let { captionQuery.emit(it) }
            }.launchIn(viewModelScope)
        }
        viewModelScope.launch(Dispatchers.IO) {
            checkPlayerNext()
        }
        // Only a video with some watch history (recentPercent above 0) looks up its last position.
        if (playParam.value.recentPercent > 0f) {
            viewModelScope.launch(Dispatchers.IO) {
                localRepository.getHistoryLastPosition(playParam.value.ids).onEach { item ->
                    item?.let { lastPositionState.emit(it) }
                }.launchIn(viewModelScope)
            }
        }
        // resetPlayer runs after the collectors are launched, but nothing waits for them, so the
        // first attach can happen before lastPositionState is filled.
        resetPlayer()
        timerJob?.cancel()
        timerJob = null
        timerJob = viewModelScope.launch {
            runTimer()
        }
    }

    override fun onCleared() {
        // Releases the injected player; the instance cannot play anything after this.
        exoPlayer.release()
        timerJob?.cancel()
        timerJob = null
        pendingJob?.cancel()
    }

    fun resetPlayer(): Unit = with(internalFileSystem) {
        // Clear the app's internal files before loading new media
        application.fileList().forEach { application.deleteFile(it) }
        if (exoPlayer.isPlaying) {
            exoPlayer.stop()
        }
        // Leaves currentMediaItem null, which makes the next attachMediaSource start from
        // lastPositionState rather than the current position.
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
            // Marks the downloaded load as in progress; prepareDownloadedMedia clears the flag
            // once a source is attached.
            downloadedMediaState.value = true
            viewModelScope.launch(Dispatchers.IO) {
                prepareDownloadedMedia()
            }
        }
    }

    fun applyCaption() {
        val list = captionsState.value
        if (list.isEmpty()) return
        // Example: query "es" with a caption whose languageCode is "es" selects that caption and
        // enables Spanish tracks; with no match, the previous selection and track settings stay as
        // they are.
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
     * setPlayerQuality. The new source keeps the player playing or paused as it was.
     */
    fun selectQuality(userQuality: UserQuality) {
        // Read on the calling thread before either coroutine starts, so both see the player's
        // state from the moment of the call.
        val playWhenReady = exoPlayer.playWhenReady
        viewModelScope.launch(Dispatchers.IO) {
            setMediaPlayer(userQuality, playWhenReady)
        }
        val qString = VideoQuality.toLabel(userQuality.videoQuality)
        viewModelScope.launch(Dispatchers.IO) {
            setPlayerQuality(qString)
        }
    }

    /**
     * Mirrors every isPlayNext value back into the handle and persists it. A StateFlow does not
     * emit a value equal to its current one, so writing the same value back starts no loop.
     */
    private suspend fun checkPlayerNext() = isPlayNextParam.onEach { isPlayNext ->
        savedStateHandle["isPlayNext"] = isPlayNext
        viewModelScope.launch(Dispatchers.IO) { savePlayNext(isPlayNext) }
    }.launchIn(viewModelScope)

    /**
     * Runs the ad prompt in pendingJob, apart from the screen's playback effect, which restarts as
     * playback moves on while the prompt counts down.
     */
    fun showDialogPromptAds() {
        // Cancelling first keeps at most one prompt running.
        pendingJob?.cancel()
        // runPromptAds is the imported showDialogPromptAds extension under another name, so this
        // call does not recurse into this method.
        pendingJob = viewModelScope.launch { runPromptAds() }
    }

    fun setPlayNextEnabled(enabled: Boolean) {
        playNextEnabledState.value = enabled
    }

    fun attachMediaSource(mediaSource: MediaSource, playWhenReady: Boolean) {
        // A partly watched video starts again where its history left it; a quality change keeps the
        // place in the video.
        exoPlayer.setMediaSource(
            mediaSource,
            if (exoPlayer.currentMediaItem == null) lastPositionState.value else exoPlayer.currentPosition
        )
        // The position is set before prepare, and playWhenReady is set after it, so a paused
        // player stays paused on the new source.
        exoPlayer.prepare()
        exoPlayer.playWhenReady = playWhenReady
        // Runs on every attach, so a new quality or a downloaded source gets the saved caption
        // choice again.
        applyCaption()
    }

    suspend fun savePlayNext(isPlayNext: Boolean) = localRepository.setPlayNext(isPlayNext)

    fun checkPlayerNextAction(isPlayNext: Boolean) {
        // Writes the same key that checkPlayerNext collects, so the new value also gets saved to
        // localRepository.
        savedStateHandle["isPlayNext"] = isPlayNext
    }

    /**
     * The captions of a downloaded video are the .vtt files the caption worker wrote; the caption
     * keeps its language and name, and its uri becomes the local file.
     */
    suspend fun getOfflineCaption() = localRepository.getCaptionByContentId(playParam.value.ids).onEach { captions ->
        val local = captions.filter { it.path.isNotEmpty() && File(it.path).exists() }
            .map { it.caption.copy(uri = Uri.fromFile(File(it.path)).toString()) }
        // The OFF entry always comes first; captions whose file is gone or whose path is empty are
        // dropped.
        savedStateHandle["captions"] = listOf(defaultCaption) + local
    }.launchIn(viewModelScope)

    /**
     * Plays the files a download left under filesDir/offline: the video and, when the download
     * was adaptive, its audio, with the caption files beside them.
     */
    suspend fun prepareDownloadedMedia() {
        val directory = application.filesDir.resolve("offline")
        val factory = DefaultDataSource.Factory(application)
        val ids = playParam.value.ids
        // Example: an adaptive download with both files present gives two progressive sources, and
        // a download with only the video file gives one. Missing files are skipped.
        val sources = listOf(ids.videoCacheKey, ids.audioCacheKey).map { File(directory, it) }.filter { it.exists() }
            .map { ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.fromFile(it))) }
            .toMutableList<MediaSource>()
        // Takes only the first emission of the caption list, unlike the continuous collection in
        // getOfflineCaption.
        localRepository.getCaptionByContentId(ids).firstOrNull().orEmpty()
            .filter { it.path.isNotEmpty() && File(it.path).exists() }.forEach {
                val subtitle = MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(File(it.path)))
                    .setMimeType(MimeTypes.TEXT_VTT).setLanguage(it.caption.languageCode).setLabel(it.caption.name).build()
                // C.TIME_UNSET leaves the subtitle duration open, so the merged source uses the
                // media's own length.
                sources.add(SingleSampleMediaSource.Factory(factory).createMediaSource(subtitle, C.TIME_UNSET))
            }
        // With neither media file on disk, the screen stays in the loading state and the player
        // gets no source.
        if (sources.isEmpty()) {
            loadingState.value = true
            return
        }
        downloadedMediaState.value = false
        // Player calls must run on the main thread, so the attach switches there from IO.
        withContext(Dispatchers.Main) {
            // Merging plays video, audio and caption tracks as one timeline. Passing true starts
            // playback as soon as the player is ready.
            attachMediaSource(MergingMediaSource(*sources.toTypedArray()), true)
        }
    }
}
