/*
 * Wraps Play Billing Library callbacks in callback flows for one monthly subscription. A caller
 * first collects observeInitialization to get the built client, passes that client to
 * startConnection, then to processPurchases for the product details and price, and finally to
 * launchPurchases with those details. Purchase results never come back from launchPurchases; they
 * arrive through the still-open observeInitialization flow, which emits again for each successful
 * purchase update. Every flow stays open after emitting, so collectors decide when to stop.
 */
package com.evbedex.lasratitas.domain.purchase

import android.app.Activity
import android.content.Context
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import javax.inject.Inject

class BillingManager @Inject constructor(private val context: Context) {
    fun observeInitialization(): Flow<BillingResults> = callbackFlow {
        // Assigned after the builder runs; the purchase listener reads it later
        lateinit var billingClient: BillingClient
        // Only OK updates are forwarded; other codes, such as a user cancel, emit nothing, and a
        // null purchase list becomes empty.
        val observer = PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                trySend(
                    BillingResults(
                        billingClient = billingClient,
                        purchases = purchases.orEmpty()
                    )
                )
            }
        }
        billingClient = BillingClient.newBuilder(context)
            .setListener(observer)
            .enablePendingPurchases()
            .build()
        // First emission hands out the unconnected client without a purchases argument, so a
        // collector can start the connection with it.
        trySend(
            BillingResults(
                billingClient = billingClient
            )
        )
        // Keeps the flow alive so the listener above can keep sending purchase updates.
        awaitClose { }
    }

        /**
         * Emits true if the purchase screen launched and false otherwise; the purchase outcome
         * comes through observeInitialization instead.
         */
        fun launchPurchases(
            activity: Activity,
            billingClient: BillingClient,
            productDetails: ProductDetails,
            userEmail: String
        ): Flow<Boolean> =
            callbackFlow {
                // Takes the offer token from the first subscription offer, when the product has
                // one.
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(
                            productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                        )
                        .build()
                )
                // Base64.DEFAULT wraps lines and ends the output with a newline; the encoded email
                // is sent as the account id on the purchase.
                val encodedUserEmail =
                    Base64.encodeToString(userEmail.toByteArray(), Base64.DEFAULT)
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setIsOfferPersonalized(true)
                    .setObfuscatedAccountId(encodedUserEmail)
                    .setObfuscatedProfileId("premi_monthly_subs")
                    .build()
                // A client that never finished startConnection gets a non-OK code here, which
                // becomes false.
                val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    trySend(true)
                } else {
                    trySend(false)
                }
                // The flow stays open after its single value, so collectors should take the first
                // item or cancel.
                awaitClose()
            }

        /**
         * Queries details for the single subscription product and emits them along with a display
         * price.
         */
        fun processPurchases(billingClient: BillingClient): Flow<BillingProduct> = callbackFlow {
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("premi_monthly_subs")
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        )
                    )
                    .build()
            // Null or empty results both leave productDetails null.
            val productDetails = withContext(Dispatchers.IO) {
                billingClient.queryProductDetails(queryProductDetailsParams)
                    .productDetailsList
                    ?.takeIf { it.isNotEmpty() }
                    ?.first()
            }
            // For example, a first offer whose first pricing phase is formatted "$4.99" yields
            // "$4.99"; no offers or phases yield null.
            val price =
                productDetails?.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.firstOrNull()
                    ?.formattedPrice
            // Emits exactly once, even when both the price and the details are null.
            trySend(
                BillingProduct(
                    price = price,
                    productDetails = productDetails
                )
            )
            awaitClose()
        }

        /**
         * Emits true on a successful setup and false on a failed setup or on any later disconnect.
         */
        fun startConnection(billingClient: BillingClient): Flow<Boolean> = callbackFlow {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        trySend(true)
                    } else {
                        Log.e("javaClass", "onBillingSetupFinished: ${billingResult.debugMessage}")
                        trySend(false)
                    }
                }

                // A disconnect can follow a successful setup, so collectors may see true and then
                // false; no reconnect is attempted here.
                override fun onBillingServiceDisconnected() {
                    trySend(false)
                }
            })
            awaitClose()
        }
}
