/*
 * Collects billing initialization results in viewModelScope and passes each one to
 * onBillingResults, returning the Job that runs the collection.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun MainViewModel.observeBillingInitialization() = billingManager.observeInitialization()
    .onEach { onBillingResults(results = it) }
    .launchIn(scope = viewModelScope)
