/*
 * Keeps the stored history as a read-only StateFlow that starts empty, fills from the local
 * repository's history flow once the view model is created, and is reset to empty by cleanHistory.
 */
package com.evbedex.lasratitas.presenter.screen.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.source.local.LocalRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class HistoryViewModel @Inject constructor(
    val localRepository: LocalRepository
) : ViewModel() {

    private val mutableHistories = MutableStateFlow<List<Video>>(emptyList())
    val histories = mutableHistories.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            getHistories()
        }
    }

    fun cleanHistory() {
        viewModelScope.launch {
            localRepository.clearHistory()
            mutableHistories.emit(emptyList())
        }
    }

    /**
     * launchIn binds collection to viewModelScope, so it stops when the view model is cleared and
     * runs in that scope's context rather than the IO coroutine; each emitted list replaces the
     * state.
     */
    private suspend fun getHistories() {
        localRepository.getHistories().onEach { histories ->
            mutableHistories.emit(histories)
        }.launchIn(viewModelScope)
    }
}
