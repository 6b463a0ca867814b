/*
 * Streams processed purchases from billingManager into purchaseResult through emitPurchase. When
 * billingClient is null nothing starts, and the collection runs in viewModelScope without
 * blocking.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun MainViewModel.processPurchases() {
    billingClient?.let { billingConfig ->
        billingManager.processPurchases(billingConfig)
            .onEach(::emitPurchase)
            .launchIn(scope = viewModelScope)
    }
}
