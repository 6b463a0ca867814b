/*
 * Height tiers run from Tiny at 144 up to K4 at 2160. Each tier has one shared companion instance,
 * which VideoQuality attaches to its own instances.
 */
package com.evbedex.lasratitas.domain.extension

import java.io.Serializable

/**
 * height is the only value carried. Equality is identity, so a K4(2160) built anew does not equal
 * K4.instance.
 */
sealed class VideoQualityHigh(val height: Int): Serializable {
    class K4(height: Int): VideoQualityHigh(height) {
        companion object{
            val instance = K4(2160)
        }
    }
    class K2(height: Int): VideoQualityHigh(height) {
        companion object{
            val instance = K2(1440)
        }
    }

    class FHD(height: Int): VideoQualityHigh(height) {
        companion object{
            val instance = FHD(1080)
        }
    }
    class HD(height: Int): VideoQualityHigh(height) {
        companion object{
            val instance = HD(720)
        }
    }
    class Large(height: Int): VideoQualityHigh(height) {
        companion object{
            val instance = Large(480)
        }
    }
    class Medium(height: Int): VideoQualityHigh(height) {
        companion object{
            val instance = Medium(360)
        }
    }
    class Small(height: Int): VideoQualityHigh(height) {
        companion object{
            val instance = Small(240)
        }
    }
    class Tiny(height: Int): VideoQualityHigh(height) {
        companion object{
            val instance = Tiny(144)
        }
    }
}
