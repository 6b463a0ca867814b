/*
 * Starts the billing connection and feeds each connection result to collectBillingConnection
 * within viewModelScope.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun MainViewModel.startBillingConnection() {
    // With a null client nothing is collected, so no retry is scheduled from here.
    billingClient?.let { client ->
        billingManager.startConnection(client)
            .onEach { isConnected -> collectBillingConnection(isConnected = isConnected) }
            .launchIn(viewModelScope)
    }
}
