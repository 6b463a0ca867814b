/*
 * Forwards a chosen billing product to the purchaseResult flow for its observers.
 */
package com.evbedex.lasratitas.presenter.screen.main

import com.evbedex.lasratitas.domain.purchase.BillingProduct

internal suspend fun MainViewModel.emitPurchase(product: BillingProduct) {
    purchaseResult.emit(product)
}
