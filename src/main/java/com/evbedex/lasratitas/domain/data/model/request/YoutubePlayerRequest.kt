/*
 * Models an immutable, nested request body that asks for a video by its ID. Every class carries
 * Keep, so shrinking tools leave class and member names intact for anything that reads them by
 * reflection. Most scalar fields have defaults, so fromVideoId needs the ID in just two places:
 * the top-level videoId and the graftUrl path.
 */
package com.evbedex.lasratitas.domain.data.model.request

import androidx.annotation.Keep

/**
 * racyCheckOk and contentCheckOk default to false, and fromVideoId never sets them, so requests
 * built there always carry false.
 */
@Keep
data class YoutubePlayerRequest(
    val context: YoutubePlayerRequestContext,
    val videoId: String,
    val playbackContext: YoutubePlayerRequestPlayback,
    val racyCheckOk: Boolean = false,
    val contentCheckOk: Boolean = false
) {
    @Keep
    data class YoutubePlayerRequestPlayback(
        val contentPlaybackContext: YoutubePlayerRequestPlaybackContext
    ) {
        /**
         * Every field has a default, so fromVideoId builds this with no arguments;
         * lactMilliseconds is a String, not a number.
         */
        @Keep
        data class YoutubePlayerRequestPlaybackContext(
            val vis: Int = 0,
            val splay: Boolean = false,
            val autoCaptionsDefaultOn: Boolean = false,
            val autonavState: String = "STATE_NONE",
            val html5Preference: String = "HTML5_PREF_WANTS",
            val lactMilliseconds: String = "-1"
        )
    }

    @Keep
    data class YoutubePlayerRequestContext(
        val client: YoutubePlayerRequestContextClient,
        val user: YoutubePlayerRequestContextUser,
        val request: YoutubePlayerRequestContextRequest
    ) {
        @Keep
        data class YoutubePlayerRequestContextRequest(
            val useSsl: Boolean = true,
            val internalExperimentFlags: List<String> = emptyList(),
            val consistencyTokenJars: List<String> = emptyList()
        )

        @Keep
        data class YoutubePlayerRequestContextUser(
            val lockedSafetyMode: Boolean = false
        )

        /**
         * Only mainAppWebInfo lacks a default, so every caller must pass app info, as fromVideoId
         * does.
         */
        @Keep
        data class YoutubePlayerRequestContextClient(
            val hl: String = "en",
            val clientName: String = "WEB",
            val clientVersion: String = "2.20210721.00.00",
            val clientFormFactor: String = "UNKNOWN_FORM_FACTOR",
            val clientScreen: String = "WATCH",
            val mainAppWebInfo: YoutubePlayerRequestContextClientAppInfo
        ) {
            /**
             * The default "/watch?v=" ends with no ID; fromVideoId always overrides it.
             */
            @Keep
            data class YoutubePlayerRequestContextClientAppInfo(
                val graftUrl: String = "/watch?v="
            )
        }
    }

    companion object {
        /**
         * Builds the whole tree from defaults and uses videoId both as the top-level field and in
         * graftUrl, so "abc" gives graftUrl "/watch?v=abc". The ID is put into the string as is,
         * with no escaping, and an empty ID leaves just "/watch?v=".
         */
        fun fromVideoId(videoId: String): YoutubePlayerRequest {
            return YoutubePlayerRequest(
                context = YoutubePlayerRequestContext(
                    client = YoutubePlayerRequestContext.YoutubePlayerRequestContextClient(
                        mainAppWebInfo = YoutubePlayerRequestContext.YoutubePlayerRequestContextClient.YoutubePlayerRequestContextClientAppInfo(
                            graftUrl = "/watch?v=$videoId"
                        )
                    ),
                    user = YoutubePlayerRequestContext.YoutubePlayerRequestContextUser(),
                    request = YoutubePlayerRequestContext.YoutubePlayerRequestContextRequest()
                ),
                videoId = videoId,
                playbackContext = YoutubePlayerRequestPlayback(
                    contentPlaybackContext = YoutubePlayerRequestPlayback.YoutubePlayerRequestPlaybackContext()
                )
            )
        }
    }
}
