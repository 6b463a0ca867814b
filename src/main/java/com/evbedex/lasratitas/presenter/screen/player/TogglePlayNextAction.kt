/*
 * Does nothing while play-next is off. When it is on, it sets play-next to the opposite of the
 * playing state, so playing true gives false.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.State

private class TogglePlayNextAction(
    private val isPlayNextEnabledState: State<Boolean>,
    private val isPlayingState: State<Boolean>,
    private val viewModel: PlayerViewModel
) : () -> Unit {
    override fun invoke() {
        if (isPlayNextEnabledState.value) {
            viewModel.setPlayNextEnabled(!isPlayingState.value)
        }
    }
}
