/*
 * Persists a play-next change in two places. It writes synchronously to the saved state handle
 * under "isPlayNext", which lets the value survive process recreation, and asynchronously through
 * savePlayNext on the IO dispatcher.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PlayNextChangeListener(
    private val viewModel: PlayerViewModel
) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        viewModel.savedStateHandle["isPlayNext"] = isEnabled
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.savePlayNext(isEnabled)
        }
    }
}
