/*
 * Holds an app-open ad's load status, the ad or null, and expiry.
 */
package com.evbedex.lasratitas.domain.common

import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.gms.ads.appopen.AppOpenAd

data class OpenAdState(val status: AdStatus, val appOpenAd: AppOpenAd?, val expire:Long)
