/*
 * Subscribes to the stored play-next setting and passes each emitted value to
 * checkPlayerNextAction.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun PlayerViewModel.checkPlayerNext(){
    localRepository.getPlayNext().onEach {
        checkPlayerNextAction(isPlayNext = it)
    }.launchIn(viewModelScope)

}
