/*
 * Turns play-next off in the view model, then hides the view by setting visible to false.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.MutableState

internal class ClosePlayNextView(
    private val playerViewModel: PlayerViewModel,
    private val visible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        playerViewModel.setPlayNextEnabled(enabled = false)
        visible.value = false
    }
}
