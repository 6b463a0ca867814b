/*
 * Holds a product's price text with its billing ProductDetails, both nullable.
 */
package com.evbedex.lasratitas.domain.purchase

import com.android.billingclient.api.ProductDetails

data class BillingProduct(
    val price: String?,
    val productDetails: ProductDetails?
)
