/*
 * Collects the stored player quality and emits each value, paired with true, into
 * selectedQualityState.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun PlayerViewModel.checkPlayerQuality(){
    localRepository.getPlayerQuality().onEach {
        selectedQualityState.emit(Pair(it, true))
    }.launchIn(viewModelScope)

}
