package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Extensión que observa el flow de datos de configuración de AdMob.
 *
 * Enruta los datos de AdMob a través de [handleAdmobData].
 */
internal fun MainViewModel.collectAdmobData() {
    viewModelScope.launch {
        // Every emission reruns handleAdmobData, which starts all four ad loads again with the new
        // configuration.
        localRepository.getAdmobData().onEach { appAdmob ->
            handleAdmobData(appAdmob)
        }.launchIn(viewModelScope)
    }
}
