/*
 * Callback that copies each received fetching flag into the view model's fetchingState.
 */
package com.evbedex.lasratitas.presenter.screen.player

private class FetchingStateUpdater(private val viewModel: PlayerViewModel) :
    (Boolean) -> Unit {
    override fun invoke(isFetching: Boolean) {
        viewModel.fetchingState.value = isFetching
    }
}
