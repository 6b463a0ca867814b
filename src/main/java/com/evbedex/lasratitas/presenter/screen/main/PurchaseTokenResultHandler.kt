package com.evbedex.lasratitas.presenter.screen.main

import com.evbedex.lasratitas.domain.common.PurchasesStatus
import com.evbedex.lasratitas.domain.extension.DataState

/**
 * Extensión que procesa el estado del flow de verificación de compras.
 *
 * Actualiza [PurchasesStatus] según [DataState.Error], [DataState.Loading] o [DataState.Success].
 * Ante un éxito también invoca [checkUserState] para refrescar el estado del usuario
 * y [MainViewModel.clearAds].
 */
internal suspend fun MainViewModel.handlePurchaseTokenState(
    dataState: DataState<Boolean>
) {
    when (dataState) {
        is DataState.Error -> purchasesStatus.emit(PurchasesStatus.Failed)
        is DataState.Loading -> purchasesStatus.emit(PurchasesStatus.Loading)
        is DataState.Success -> {
            // checkUserState only launches a coroutine and returns at once, so Success below is
            // emitted before the user data refresh has finished.
            checkUserState()
            clearAds()
            purchasesStatus.emit(PurchasesStatus.Success)
        }
    }
}
