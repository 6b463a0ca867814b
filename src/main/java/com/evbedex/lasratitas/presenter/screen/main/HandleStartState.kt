/*
 * Maps each start DataState onto the view model's flows: loading raises the loading flag, and
 * success clears it and publishes the app data.
 */
package com.evbedex.lasratitas.presenter.screen.main

import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.extension.DataState

suspend fun MainViewModel.handleStartState(state: DataState<AppData>) {
    when (state) {
        is DataState.Loading -> loadingState.emit(value = true)

        is DataState.Success -> {
            loadingState.emit(value = false)
            appData.emit(value = state.data)
        }

        is DataState.Error -> {
            // An error shows the interstitial and then clears loading, and it emits no app data.
            interstitialVisible.emit(value = true)
            loadingState.emit(value = false)
        }
    }
}
