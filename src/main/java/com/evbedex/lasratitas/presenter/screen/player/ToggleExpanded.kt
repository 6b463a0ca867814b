/*
 * Collapses expanded when it is set; otherwise it only updates play-next from the playing state.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class ToggleExpanded(
    private val playing: State<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val playerViewModel: PlayerViewModel
) : () -> Unit {

    override fun invoke() {
        if (expanded.value) {
            expanded.value = false
        } else {
            // When not expanded, only play-next changes: it is enabled while playback is not
            // playing and disabled while it is playing.
            playerViewModel.setPlayNextEnabled(enabled = !playing.value)
        }
    }
}
