/*
 * Forwards every favorite count from localRepository into favoriteCount, collecting in
 * viewModelScope until that scope is cleared.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun MainViewModel.collectFavoriteCount() {
    localRepository.observeFavoriteCount()
        .onEach { favoriteCount.emit(it) }
        .launchIn(viewModelScope)
}
