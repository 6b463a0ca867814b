/*
 * Result of one purchase update; the defaults, a null client and no purchases, stand for a failed
 * update.
 */
package com.evbedex.lasratitas.domain.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

data class BillingResults(
    val billingClient: BillingClient? = null,
    val purchases: List<Purchase?> = emptyList()
)
