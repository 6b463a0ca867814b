/*
 * Feeds the explore screen a channel list plus loading and error flags, taken from the states the
 * injected channel use case emits. A fetch collects that flow in viewModelScope and maps each
 * Loading, Error or Success state onto private mutable flows, which callers only read through
 * read-only StateFlow views. A fetch starts at construction.
 */
package com.evbedex.lasratitas.presenter.screen.explore

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.data.entity.api.AppChannel
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.domain.usecase.ApiChannelUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class ExploreViewModel @Inject constructor(private val channelUseCase: ApiChannelUseCase) : ViewModel() {

    private val channelsState = MutableStateFlow<List<AppChannel>>(listOf())
    val channels = channelsState.asStateFlow()

    /**
     * Starts true because init begins a fetch at once, so the screen first shows loading instead
     * of an empty list.
     */
    private val loadingState = MutableStateFlow(true)
    val isLoading = loadingState.asStateFlow()

    private val errorState = MutableStateFlow(false)
    val isError = errorState.asStateFlow()

    init {
        fetchChannelData()
    }

    fun fetchChannelData() {
        viewModelScope.launch {
            channelUseCase().onEach { state ->
                when (state) {
                    is DataState.Loading -> {
                        // Clearing the error first lets a repeated fetch hide an earlier failure
                        // once loading restarts.
                        errorState.emit(false)
                        loadingState.emit(true)
                    }
                    is DataState.Error -> {
                        Log.d(ExploreViewModel::class.java.name, "fetchChannelData: ${state.exception.message}")
                        errorState.emit(true)
                    }
                    is DataState.Success -> {
                        loadingState.emit(false)
                        // Replaces the whole list with the use case's data rather than merging
                        // with earlier results.
                        channelsState.emit(state.data)
                    }
                    else -> {}
                }
            }.launchIn(viewModelScope)
        }
    }
}
