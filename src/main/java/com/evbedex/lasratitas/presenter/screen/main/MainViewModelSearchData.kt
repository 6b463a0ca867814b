/*
 * Runs a search query and passes each emitted loading, success or error state to
 * handleSearchResult inside viewModelScope.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun MainViewModel.collectSearch(query: String) {
    searchUseCase(query)
        .onEach(::handleSearchResult)
        .launchIn(viewModelScope)
}
