/*
 * Polls the player once a second and copies its state into view-model state. On every pass it
 * copies the playing flag and playback state, and while playing it also copies duration, position,
 * time left and buffered percentage. While playing, it saves history progress when tick is a
 * multiple of ten, and runs the play-next countdown in saved state.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Runs once per second until the calling coroutine is cancelled. tick also advances on passes
 * where isPlaying is false.
 */
suspend fun PlayerViewModel.runTimer() {
    var tick = 0
    while (true) {
        isPlayingState.value = exoPlayer.isPlaying
        playbackStatusState.value = exoPlayer.playbackState
        if (exoPlayer.isPlaying) {
            // Both values are clamped at zero before subtracting; e.g. duration 120000 and
            // position 115500 give 4500 ms left.
            timeLeftState.value = (exoPlayer.duration.coerceAtLeast(0) - exoPlayer.currentPosition.coerceAtLeast(0))
            durationState.value = exoPlayer.duration.coerceAtLeast(0)
            positionState.value = exoPlayer.currentPosition.coerceAtLeast(0)
            bufferedPercentageState.value = exoPlayer.bufferedPercentage

            // Persist the playback progress every tenth tick
            if (tick % 10 == 0) {
                viewModelScope.launch(Dispatchers.IO) {
                    localRepository.updateHistoryProgress(position.value, duration.value, playParam.value)
                }
            }

            // Near the end, show the play-next overlay and then switch to the next video
            if (isPlayNextParam.value && duration.value > 0) {
                val timeLeft = this.timeLeft.value
                if (timeLeft <= 6000) {
                    val current = playing.value.filter { it.id == playParam.value.id }
                    // An id missing from the list gives 0, the first item; otherwise the next
                    // index, e.g. current at index 3 of four items gives 4, which fails the bound
                    // check below, so nothing happens at the list's end.
                    val playNext = if (current.isEmpty()) 0 else playing.value.indexOf(current.first()) + 1
                    if (playNext <= playing.value.size - 1) {
                        val item = playing.value[playNext]
                        val isPNV = isPlayNextViewFlow.value
                        if (!isPNV) {
                            savedStateHandle["isPlayNextView"] = true
                        }

                        val pair = playNextViewFlow.value
                        val imgState = pair.second
                        // A thumbnail already held in the overlay state is kept; item.thumb is
                        // used only when it is empty.
                        val img = imgState.ifEmpty { item.thumb }
                        val data = Pair(timeLeft, img)
                        savedStateHandle["playNextViewState"] = data

                        // Under one second left, the overlay is cleared, the next item goes to
                        // playNow and the player is reset.
                        if (timeLeft < 1000) {
                            savedStateHandle["isPlayNextView"] = false
                            savedStateHandle["playNextViewState"] = Pair(-1L, "")
                            savedStateHandle["playNow"] = item
                            resetPlayer()
                        }
                    }
                }
            }
        }
        tick++
        delay(TimeUnit.SECONDS.toMillis(1))
    }
}
