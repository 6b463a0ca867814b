/*
 * Fetches stream data for a video's ids and maps each emitted state onto view-model state in a
 * collection launched in viewModelScope, so the call returns at once. Loading sets
 * downloadedMediaState; errors and non-OK responses set loadingState and clear it. On success,
 * caption and format lists are saved to savedStateHandle, a ready state is chosen from the format
 * sources, and the player is set up.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import com.evbedex.lasratitas.domain.youtube.disableSubtitles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal suspend fun PlayerViewModel.fetchVideoData(video: Video){
    youtubeDataUseCase.fetch(video.ids).onEach {
        when (it) {
            is DataState.Error -> {
                // An error leaves loadingState true and ends the downloading flag; a null
                // exception message is logged as an empty string.
                loadingState.value = true
                downloadedMediaState.value = false
                Log.e(PlayerViewModel::class.java.name, it.exception.message ?: "")
            }
            DataState.Loading -> {
                downloadedMediaState.value = true
            }
            is DataState.Success -> {
                it.data.let { youtubeData ->
                    if (youtubeData.status == "OK") {
                        // The saved list always starts with defaultCaption, so it is written only
                        // when at least one caption was fetched.
                        if (youtubeData.captions.isNotEmpty()) {
                            val listSub =
                                mutableListOf(
                                    defaultCaption
                                )
                                .apply {
                                    addAll(youtubeData.captions)
                                }
                            savedStateHandle["captions"] = listSub
                        }
                        if (youtubeData.mixed.isNotEmpty())
                            savedStateHandle["mixed"] = youtubeData.mixed
                        youtubeData.adaptive?.let { adaptive ->
                            if (adaptive.mp4.isNotEmpty())
                                savedStateHandle["mp4"] = adaptive.mp4
                            if (adaptive.webm.isNotEmpty())
                                savedStateHandle["webm"] = adaptive.webm
                        }
                        // Loading stays true and no player is set only when webm, mp4 and mixed
                        // are each empty or have a blank uri on their last entry.
                        if ((webmFormatsSource.value.isEmpty() || webmFormatsSource.value.last().video.uri.isEmpty()) &&
                            (mp4FormatsSource.value.isEmpty() || mp4FormatsSource.value.last().video.uri.isEmpty()) &&
                            (mixedFormatsSource.value.isEmpty() || mixedFormatsSource.value.last().uri.isEmpty())
                        ) loadingState.value = true
                        else {
                            // Priority is webm, then mp4, then mixed: with an empty webm list and
                            // an mp4 whose last uri is set, MP4 is chosen; MIXED is the fallback.
                            playerReadyState.value =
                                if (webmFormatsSource.value.isNotEmpty() && webmFormatsSource.value.last().video.uri.isNotEmpty())
                                    PlayerStateReady.WEBM else if (mp4FormatsSource.value.isNotEmpty() && mp4FormatsSource.value.last().video.uri.isNotEmpty())
                                    PlayerStateReady.MP4 else PlayerStateReady.MIXED
                            trackSelector.disableSubtitles()
                            viewModelScope.launch(Dispatchers.Main) {
                                setMediaPlayer(userQuality = selectedQuality.value.first, playWhenReady = true)
                            }
                        }
                        // This flag is cleared after an OK response whether or not a usable source
                        // was found.
                        downloadedMediaState.emit(false)
                    } else {
                        loadingState.value = true
                        downloadedMediaState.emit(false)
                    }
                }
            }
        }
    }.launchIn(viewModelScope)
}
