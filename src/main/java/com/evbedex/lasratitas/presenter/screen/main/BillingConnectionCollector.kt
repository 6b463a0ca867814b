/*
 * Handles each billing connection result: success processes purchases, and failure waits thirty
 * seconds and initializes billing again.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

internal suspend fun MainViewModel.collectBillingConnection(isConnected: Boolean) {
    if (isConnected) {
        // Launched as a separate IO coroutine, so the collector returns without waiting for
        // purchase processing.
        viewModelScope.launch(Dispatchers.IO) { processPurchases() }
    } else {
        // Retry the billing connection after a pause
        delay(30.seconds)
        initBilling()
    }
}
