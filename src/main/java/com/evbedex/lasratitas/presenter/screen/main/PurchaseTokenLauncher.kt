package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Extensión que dispara la verificación de un token de compra.
 *
 * Delega en [MainRepository.checkPurchases] y procesa el resultado en
 * [MainViewModel.handlePurchaseTokenState].
 */
internal fun MainViewModel.checkPurchaseToken(token: String) {
    // The purchase status dialog shows while the token is checked and with its result.
    purchaseInProgress.value = true
    viewModelScope.launch {
        // Each call starts a new collection in viewModelScope and none is cancelled, so repeated
        // tokens are processed side by side.
        mainRepository.checkPurchases(
            purchaseToken = token
        ).onEach { dataState ->
            handlePurchaseTokenState(dataState)
        }.launchIn(viewModelScope)
    }
}
