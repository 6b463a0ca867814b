/*
 * Callback that first sets isPlayNextEnabledState to true and then calls setPlayNextEnabled(false)
 * on the view model.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.MutableState

private class DisablePlayNext(
    private val viewModel: PlayerViewModel,
    private val isPlayNextEnabledState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isPlayNextEnabledState.value = true
        viewModel.setPlayNextEnabled(false)
    }
}
