/*
 * Same as FetchingStateUpdater: writes each received flag straight into viewModel.fetchingState.
 */
package com.evbedex.lasratitas.presenter.screen.player

private class FetchingStateUpdaterAlt(
    private val viewModel: PlayerViewModel
) : (Boolean) -> Unit {
    override fun invoke(isFetching: Boolean) {
        viewModel.fetchingState.value = isFetching
    }
}
