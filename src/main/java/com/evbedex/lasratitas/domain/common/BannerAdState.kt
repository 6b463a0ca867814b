/*
 * Holds a banner ad's load status, its view when present, and expiry.
 */
package com.evbedex.lasratitas.domain.common

import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.gms.ads.AdView

data class BannerAdState(val status: AdStatus, val adView: AdView?, val expire:Long)
