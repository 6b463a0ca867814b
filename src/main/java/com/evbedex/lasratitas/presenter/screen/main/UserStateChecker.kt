package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extensión que comprueba el estado del usuario.
 *
 * Lanza una coroutine en [viewModelScope] sobre [Dispatchers.IO] que delega en
 * [MainRepository.checkUserData].
 */
internal fun MainViewModel.checkUserState() {
    // Runs on Dispatchers.IO and is not awaited, so callers continue before checkUserData
    // completes.
    viewModelScope.launch(Dispatchers.IO) {
        mainRepository.checkUserData()
    }
}
