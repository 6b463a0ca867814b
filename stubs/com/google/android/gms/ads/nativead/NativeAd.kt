// Stand-in for AdMob's native ad (see ../Ads.kt): a placeholder ad with plain texts.
package com.google.android.gms.ads.nativead

class NativeAd internal constructor(val adUnitId: String) {
    val headline: String? = "Ad"
    val body: String? = "A placeholder ad"

    fun destroy() {}
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setAdChoicesPlacement(placement: Int) = this
        fun build() = NativeAdOptions()
    }

    companion object {
        const val ADCHOICES_BOTTOM_RIGHT = 2
    }
}
