/*
 * Collects all downloaded data and emits the videos of finished downloads into playingState;
 * loading and error states are ignored.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun PlayerViewModel.getMoreDownloaded(){
    downloadRepository.v2GetAllDownloadedData().onEach {
        when (it) {
            is DataState.Success -> {
                // Only items with status DONE and a non-empty video uri are kept, then each is
                // reduced to its video.
                val itemList = it.data
                    .filter { item -> (item.downloadStatus == DownloadStatus.DONE) }
                    .filter { item -> (item.downloadData.videoUri.isNotEmpty()) }
                    .map { itemFilter -> itemFilter.downloadData.video }
                playingState.emit(itemList)
            }
            else -> {}
        }
    }.launchIn(viewModelScope)
}
