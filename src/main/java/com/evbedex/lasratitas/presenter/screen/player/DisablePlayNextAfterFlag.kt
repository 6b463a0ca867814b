/*
 * Makes the same two writes as DisablePlayNext in the opposite order: the view model call comes
 * first, then the local flag is set to true.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.MutableState

private class DisablePlayNextAfterFlag(
    private val viewModel: PlayerViewModel,
    private val isPlayNextEnabledState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.setPlayNextEnabled(false)
        isPlayNextEnabledState.value = true
    }
}
