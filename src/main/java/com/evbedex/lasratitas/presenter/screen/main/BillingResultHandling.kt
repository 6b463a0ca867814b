/*
 * Applies a BillingResults to MainViewModel: it stores the result's billing client, marks billing
 * ready and checks the token for each purchased item, then starts a billing connection on the IO
 * dispatcher. If the result carries no client, it waits and calls initBilling again.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.evbedex.lasratitas.domain.purchase.BillingResults
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun MainViewModel.onBillingResults(results: BillingResults) {
    setAppOpenAdViewed(false)
    results.billingClient?.let {
        billingClient = it
        // Null entries and purchases in any state other than PURCHASED are skipped, and each
        // purchased item launches its own token check.
        results.purchases.forEach { purchase ->
            if (purchase?.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val purchaseToken = purchase.purchaseToken
                subscribeDialogVisible.value = false
                billingReady.value = true
                viewModelScope.launch(Dispatchers.IO) {
                    checkPurchaseToken(purchaseToken)
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            startBillingConnection()
        }
    } ?: run {
        // No billing client yet: wait before setting up billing again.
        delay(30.seconds)
        initBilling()
    }
}
