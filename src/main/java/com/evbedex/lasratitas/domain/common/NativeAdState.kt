/*
 * Holds a native ad's load status, the ad or null, and expiry.
 */
package com.evbedex.lasratitas.domain.common

import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.gms.ads.nativead.NativeAd

data class NativeAdState(val status: AdStatus, val nativeAd: NativeAd?, val expire:Long)
