// Stand-in for Google Mobile Ads (AdMob), which no registry here serves at a version the app can use:
// the members the app calls, with ads that "load" as plain placeholders on the main thread, so the app's
// loaded, shown and dismissed paths run. No network, no real ads.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

internal val mainHandler = Handler(Looper.getMainLooper())

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

open class AdListener {
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdLoaded() {}
}

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

class AdRequest private constructor(val httpTimeoutMillis: Int) {
    class Builder {
        private var timeout = 0
        fun setHttpTimeoutMillis(millis: Int) = apply { timeout = millis }
        fun build() = AdRequest(timeout)
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)

        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

/** A banner: a grey box that says "Ad". */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    /**
     * The size is stored but never used for layout; the real AdView sizes itself to it and needs
     * it set before loading.
     */
    private var adSize: AdSize = AdSize.BANNER

    init {
        setBackgroundColor(Color.rgb(224, 224, 224))
        addView(TextView(context).apply { text = "Ad"; setTextColor(Color.BLACK); gravity = Gravity.CENTER },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdSize(size: AdSize) { adSize = size }

    fun loadAd(request: AdRequest) {
        // Loading always succeeds and ignores the request, so onAdFailedToLoad is never called,
        // unlike the real SDK when no ad is served.
        mainHandler.post { adListener?.onAdLoaded() }
    }
}

class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) {
        mainHandler.post {
            builder.onNativeAd?.invoke(com.google.android.gms.ads.nativead.NativeAd(builder.unitId))
            builder.listener?.onAdLoaded()
        }
    }

    class Builder(context: Context, internal val unitId: String) {
        internal var onNativeAd: ((com.google.android.gms.ads.nativead.NativeAd) -> Unit)? = null
        internal var listener: AdListener? = null
        fun forNativeAd(callback: (com.google.android.gms.ads.nativead.NativeAd) -> Unit) = apply { onNativeAd = callback }
        fun withAdListener(adListener: AdListener) = apply { listener = adListener }
        fun withNativeAdOptions(options: com.google.android.gms.ads.nativead.NativeAdOptions) = this
        fun build() = AdLoader(this)
    }
}

class RequestConfiguration private constructor() {
    class Builder {
        fun setTagForChildDirectedTreatment(tag: Int) = this
        fun setTagForUnderAgeOfConsent(tag: Int) = this
        fun setMaxAdContentRating(rating: String) = this
        fun build() = RequestConfiguration()
    }

    companion object {
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1
        const val TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1
        const val MAX_AD_CONTENT_RATING_PG = "PG"
    }
}

object MobileAds {
    @JvmStatic fun initialize(context: Context) {}
    @JvmStatic fun setRequestConfiguration(configuration: RequestConfiguration) {}
}
