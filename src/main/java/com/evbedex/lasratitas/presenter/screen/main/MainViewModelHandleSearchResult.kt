package com.evbedex.lasratitas.presenter.screen.main

import android.util.Log
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DataState

/**
 * searchLoading is true only while loading; authInProgress turns true on error and false on a new
 * load.
 */
internal suspend fun MainViewModel.handleSearchResult(state: DataState<List<Video>>) {
    when (state) {
        is DataState.Loading -> {
            searchLoading.emit(true)
            authInProgress.emit(false)
        }

        is DataState.Success -> {
            searchLoading.emit(false)
            itemList.emit(state.data)
        }

        is DataState.Error -> {
            Log.d(MainViewModel::class.java.name, "searchData: ${state.exception.message}")
            authInProgress.emit(true)
            searchLoading.emit(false)
        }
    }
}
