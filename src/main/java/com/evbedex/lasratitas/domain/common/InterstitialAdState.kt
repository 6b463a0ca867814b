/*
 * Holds an interstitial ad's load status, the ad or null, and expiry.
 */
package com.evbedex.lasratitas.domain.common

import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.gms.ads.interstitial.InterstitialAd

data class InterstitialAdState(val status: AdStatus, val interstitialAd: InterstitialAd?, val expire:Long)
