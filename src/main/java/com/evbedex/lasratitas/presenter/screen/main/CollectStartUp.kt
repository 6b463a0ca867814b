/*
 * Runs the start use case in viewModelScope and passes each emitted start state to
 * handleStartState.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun MainViewModel.collectStartUp() {
    startUseCase()
        .onEach { handleStartState(state = it) }
        .launchIn(scope = viewModelScope)
}
