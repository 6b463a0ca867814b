/*
 * Handles choosing a video to play now: it stores the video in the view model's saved state,
 * resets the player, then hides the selection view.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.MutableState
import com.evbedex.lasratitas.domain.data.entity.youtube.Video

internal class PlayNowSelectionHandler(
    private val playerViewModel: PlayerViewModel,
    private val visible: MutableState<Boolean>
) : (Video) -> Unit {
    /**
     * The video goes to savedStateHandle under "playNow" before resetPlayer runs.
     */
    override fun invoke(playNowVideo: Video) {
        playerViewModel.savedStateHandle["playNow"] = playNowVideo
        playerViewModel.resetPlayer()
        // The view is hidden only after the reset call has returned.
        visible.value = false
    }
}
