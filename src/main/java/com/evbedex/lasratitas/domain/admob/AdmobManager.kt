/*
 * Wraps Google Mobile Ads load and show calls as cold callbackFlows that emit pairs of an AdStatus
 * and an optional ad. Each function starts its SDK work when the flow is collected. It turns
 * listener callbacks into trySend emissions and keeps the flow open until the collector cancels.
 * Load functions hand back the loaded ad, and interstitial or app-open ads are then passed into
 * the matching show function, which reports full-screen events. The native and banner flows
 * release their ad or view on close.
 */
package com.evbedex.lasratitas.domain.admob

import android.app.Activity
import android.content.Context
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import javax.inject.Inject

class AdmobManager @Inject constructor(private val context: Context) {

    /**
     * The native ad is captured from the forNativeAd callback into nativeAd, and the listener
     * emits whatever that variable holds when onAdLoaded fires. A failure emits FAILED with a null
     * ad.
     */
    fun requestNativeAd(unitId: String): Flow<Pair<AdStatus, NativeAd?>> = callbackFlow {

        var nativeAd:NativeAd? = null

        val adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                trySend(AdStatus.FAILED to null)
            }
            override fun onAdLoaded() {
                super.onAdLoaded()
                trySend(AdStatus.LOADED to nativeAd)
            }
        }

        val adLoader = AdLoader.Builder(context, unitId).forNativeAd {
            nativeAd = it
        }.withAdListener(
            adListener
        ).withNativeAdOptions(
            NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT).build()
        ).build()

        // 1200000 ms is 20 minutes, the same timeout the interstitial and app-open requests derive
        // from 20.minutes.
        adLoader.loadAd(AdRequest.Builder().setHttpTimeoutMillis(1200000).build())

        // Runs when the collector cancels. If no ad was delivered, nativeAd is null and nothing is
        // destroyed.
        awaitClose{
            nativeAd?.destroy()
        }
    }

    /**
     * Each collection builds a new AdView. The LOADED emission carries that view, and closing the
     * ad emits CLICKED with null.
     */
    fun requestBanner(unitId: String, adSize: AdSize): Flow<Pair<AdStatus, AdView?>> = callbackFlow {

        val bannerAd = AdView(context)
        bannerAd.setAdSize(adSize)
        bannerAd.adUnitId = unitId

        val adListener = object : AdListener() {

            override fun onAdClosed() {
                super.onAdClosed()
                trySend(AdStatus.CLICKED to null)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {

                trySend(AdStatus.FAILED to null)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                trySend(AdStatus.LOADED to bannerAd)
            }
        }

        val adRequest = AdRequest.Builder()
            .setHttpTimeoutMillis(1200000)
            .build()

        // The listener is attached before loadAd so that load callbacks reach this flow.
        bannerAd.adListener = adListener
        bannerAd.loadAd(adRequest)



        awaitClose {

            // Clears the AdView's child views when the collector stops.
            bannerAd.removeAllViews()
        }
    }

    /**
     * Emits a LOADED pair with the ad or a FAILED pair with null. Because of awaitClose, the flow
     * does not complete by itself, so the collector ends it by cancelling.
     */
    fun requestInterstitialAd(unitId: String): Flow<Pair<AdStatus, InterstitialAd?>> = callbackFlow {


        val adLoadCallback = object : InterstitialAdLoadCallback(){
            override fun onAdFailedToLoad(error: LoadAdError) {
                trySend(AdStatus.FAILED to null)
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                trySend(AdStatus.LOADED to ad)
            }
        }

        InterstitialAd.load(
            context, unitId, AdRequest.Builder()
                .setHttpTimeoutMillis(20.minutes.inWholeMilliseconds.toInt())
                .build(), adLoadCallback
        )
        awaitClose {

        }
    }

    /**
     * Works like requestInterstitialAd but loads an AppOpenAd with the same 20-minute timeout.
     */
    fun requestOpenAd(unitId: String):Flow<Pair<AdStatus, AppOpenAd?>> = callbackFlow {

        val adLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {

            override fun onAdFailedToLoad(error: LoadAdError) {
                trySend(AdStatus.FAILED to null)
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                trySend(AdStatus.LOADED to ad)
            }
        }

        AppOpenAd.load(
            context, unitId, AdRequest.Builder()
                .setHttpTimeoutMillis(20.minutes.inWholeMilliseconds.toInt())
                .build(), adLoadCallback
        )
        awaitClose {

        }
    }


        /**
         * Maps dismissal to CLICKED, a successful show to VIEWED and a show failure to FAILED. The
         * second element of each pair is always null.
         */
        fun showInterstitialAd(activity: Activity, interstitialAd: InterstitialAd):Flow<Pair<AdStatus, Nothing?>> = callbackFlow {
            val callback = object : FullScreenContentCallback() {

                override fun onAdDismissedFullScreenContent() {
                    trySend(AdStatus.CLICKED to null)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    trySend(AdStatus.FAILED to null)
                }

                override fun onAdShowedFullScreenContent() {
                    trySend(AdStatus.VIEWED to null)
                }
            }

            // The callback is set before show so that every full-screen event reaches this flow.
            interstitialAd.fullScreenContentCallback = callback

            interstitialAd.show(activity)

            awaitClose {

            }
        }

        /**
         * Unlike showInterstitialAd, dismissal here emits VIEWED, and no event is sent when the ad
         * first appears.
         */
        fun showOpenAd(activity: Activity, appOpenAd: AppOpenAd):Flow<Pair<AdStatus, Nothing?>> = callbackFlow {
            val callback = object : FullScreenContentCallback() {

                override fun onAdDismissedFullScreenContent() {
                    trySend(AdStatus.VIEWED to null)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    trySend(AdStatus.FAILED to null)
                }

            }

            appOpenAd.fullScreenContentCallback = callback
            appOpenAd.show(activity)
            // Nothing is cleared on close, so the callback stays attached to appOpenAd after the
            // collector cancels.
            awaitClose {

            }
        }
}
