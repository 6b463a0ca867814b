// Stand-in for Google Play Billing (billing and billing-ktx), which needs the Play Store app: the store offers
// the one subscription product it is asked for at a fixed price. A purchase flow answers "canceled" (unpaid)
// unless a test's own call has set the purchase token it returns.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class Purchase internal constructor(val purchaseToken: String) {
    /**
     * The state is always PURCHASED here; the real Purchase can also be PENDING or
     * UNSPECIFIED_STATE.
     */
    val purchaseState = PurchaseState.PURCHASED

    object PurchaseState {
        const val PURCHASED = 1
    }
}

class ProductDetails internal constructor(val productId: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>?) {
    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase internal constructor(val formattedPrice: String)
}

class ProductDetailsResult internal constructor(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class QueryProductDetailsParams private constructor(internal val productList: List<Product>) {
    class Product private constructor(internal val productId: String) {
        class Builder internal constructor() {
            private var productId = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            /**
             * The product type is dropped, so every product comes back as a subscription with one
             * offer.
             */
            fun setProductType(productType: String) = this
            fun build() = Product(productId)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList = emptyList<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor() {
    class ProductDetailsParams private constructor() {
        class Builder internal constructor() {
            fun setProductDetails(productDetails: ProductDetails) = this
            fun setOfferToken(offerToken: String) = this
            fun build() = ProductDetailsParams()
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        /**
         * All flow parameters are dropped; the real flow buys the product and offer they name.
         * Here, any flow uses nextPurchaseToken.
         */
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = this
        fun setIsOfferPersonalized(personalized: Boolean) = this
        fun setObfuscatedAccountId(accountId: String) = this
        fun setObfuscatedProfileId(profileId: String) = this
        fun build() = BillingFlowParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object ProductType {
        const val SUBS = "subs"
    }

    /**
     * The listener gets OK synchronously, before startConnection returns, and
     * onBillingServiceDisconnected is never called. The real client binds to the Play Store
     * service, reports setup later, and can fail or disconnect.
     */
    fun startConnection(stateListener: BillingClientStateListener) =
        stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))

    fun endConnection() {}

    /** The store's purchase screen answers at once on the main thread, as the Play Store's result would. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val token = nextPurchaseToken.also { nextPurchaseToken = null }
        Handler(Looper.getMainLooper()).post {
            if (token == null) listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            else listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(Purchase(token)))
        }
        return BillingResult(BillingResponseCode.OK)
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    companion object {
        /** For tests only: the next purchase flow buys the subscription with this token. */
        @Volatile
        var nextPurchaseToken: String? = null

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) = ProductDetailsResult(
    BillingResult(BillingClient.BillingResponseCode.OK),
    params.productList.map { product ->
        val offer = ProductDetails.SubscriptionOfferDetails("offer-${product.productId}",
            ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("US$4.99"))))
        ProductDetails(product.productId, listOf(offer))
    }
)
