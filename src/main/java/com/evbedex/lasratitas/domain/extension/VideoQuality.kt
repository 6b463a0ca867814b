/*
 * Names video quality tiers, each a subclass with one shared companion instance that pairs a
 * display label such as "FHD" with a VideoQualityHigh height. fromLabel turns a key string such as
 * "hd1080" into that instance, and toLabel turns the instance back, so the key round-trips and the
 * display label does not. Example: fromLabel("hd720") gives hd720.instance, whose label is "HD"
 * and height 720, and toLabel of it returns "hd720".
 */
package com.evbedex.lasratitas.domain.extension

import java.io.Serializable

/**
 * This is not a data class, so equality is identity. Only the companion instances match in
 * toLabel, and a copy rebuilt by Java deserialization is a different object.
 */
sealed class VideoQuality(val label:String, val high: VideoQualityHigh):Serializable {
    class hd1440(label:String,high:VideoQualityHigh): VideoQuality(label,  high) {
        companion object{
            val instance: hd1440 = hd1440("2K", VideoQualityHigh.K2.instance)
        }
    }

    class hd1080(label:String,high:VideoQualityHigh): VideoQuality(label, high) {
        companion object{
            val instance: hd1080 = hd1080("FHD", VideoQualityHigh.FHD.instance)
        }
    }

    class hd2160(label:String,high:VideoQualityHigh): VideoQuality(label, high) {
        companion object{
            val instance: hd2160 = hd2160("4K", VideoQualityHigh.K4.instance)
        }
    }

    class hd720(label:String,high:VideoQualityHigh): VideoQuality(label, high) {
        companion object{
            val instance: hd720 = hd720("HD", VideoQualityHigh.HD.instance)
        }
    }

    class large(label:String,high:VideoQualityHigh): VideoQuality(label, high) {
        companion object{
            val instance: large = large("480p", VideoQualityHigh.Large.instance)
        }
    }

    class medium(label:String,high:VideoQualityHigh): VideoQuality(label, high) {
        companion object{
            val instance: medium = medium("360p", VideoQualityHigh.Medium.instance)
        }
    }

    class small(label:String,high:VideoQualityHigh): VideoQuality(label, high) {
        companion object{
            val instance: small = small("240p", VideoQualityHigh.Small.instance)
        }
    }

    class tiny(label:String,high:VideoQualityHigh): VideoQuality(label, high) {
        companion object{
            val instance: tiny = tiny("144p", VideoQualityHigh.Tiny.instance)
        }
    }

    companion object{
        /**
         * Matching is exact and case-sensitive, so "HD1080", the display label "FHD" or any
         * unknown string returns null.
         */
        fun fromLabel(label:String):VideoQuality?{
            return when(label){
                "hd1080"->hd1080.instance
                "hd1440"->hd1440.instance
                "hd2160"->hd2160.instance
                "medium"->medium.instance
                "tiny"->tiny.instance
                "hd720"->hd720.instance
                "large"->large.instance
                "small"->small.instance
                else->null
            }
        }

        /**
         * Any VideoQuality that is not one of the eight companion instances, such as a newly
         * constructed hd1080, falls to the else and throws NoWhenBranchMatchedException.
         */
        fun toLabel(videoQuality: VideoQuality): String {
            return when(videoQuality){
                hd1080.instance -> "hd1080"
                hd1440.instance -> "hd1440"
                hd2160.instance -> "hd2160"
                hd720.instance -> "hd720"
                large.instance -> "large"
                medium.instance -> "medium"
                small.instance -> "small"
                tiny.instance -> "tiny"
                else -> throw NoWhenBranchMatchedException()
            }
        }

    }
}
