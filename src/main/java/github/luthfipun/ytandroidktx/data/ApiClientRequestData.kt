/*
 * Models one player request body as a tree of immutable data classes, with the video id at the
 * root and client, user, request and playback settings nested below it. Nearly every field has a
 * fixed default, so `fromVideoId` builds a whole request from the id alone. The id is the only
 * caller input that varies.
 */
package github.luthfipun.ytandroidktx.data

import androidx.annotation.Keep

@Keep
data class ApiClientRequestData(
    val context: YoutubePlayerRequestContext,
    val videoId: String,
    val playbackContext: YoutubePlayerRequestPlayback,
    val racyCheckOk: Boolean = false,
    val contentCheckOk: Boolean = false,
) {
    companion object  {
        /**
         * The id is written in two places: as `videoId` and inside `graftUrl`. For example, "abc"
         * gives `graftUrl` "/watch?v=abc". `racyCheckOk` and `contentCheckOk` keep their false
         * defaults.
         */
        fun fromVideoId(videoId: String):ApiClientRequestData {
            val contextData = YoutubePlayerRequestContext(
                client = YoutubePlayerRequestContext.YoutubePlayerRequestContextClient(
                    mainAppWebInfo = YoutubePlayerRequestContext.YoutubePlayerRequestContextClient.YoutubePlayerRequestContextClientAppInfo(
                        graftUrl = "/watch?v=$videoId"
                    )
                ),
                user = YoutubePlayerRequestContext.YoutubePlayerRequestContextUser(false),
                request = YoutubePlayerRequestContext.YoutubePlayerRequestContextRequest()
            )

            val playbackData = YoutubePlayerRequestPlayback(
                contentPlaybackContext = YoutubePlayerRequestPlayback.YoutubePlayerRequestPlaybackContext()
            )

            return ApiClientRequestData(
                context = contextData,
                videoId = videoId,
                playbackContext = playbackData
            )
        }
    }

    @Keep
    data class YoutubePlayerRequestContext(
        val client : YoutubePlayerRequestContextClient,
        val user: YoutubePlayerRequestContextUser,
        val request: YoutubePlayerRequestContextRequest
    ) {
        @Keep
        data class YoutubePlayerRequestContextUser(
            val lockedSafetyMode: Boolean = false
        )

        /**
         * Only `mainAppWebInfo` has no default, so each client built here must be given its own
         * app info.
         */
        @Keep
        data class YoutubePlayerRequestContextClient(
            val hl : String ="en",
            val clientName: String ="WEB",
            val clientVersion: String ="2.20210721.00.00",
            val clientFormFactor: String ="UNKNOWN_FORM_FACTOR",
            val clientScreen: String ="WATCH",
            val mainAppWebInfo: YoutubePlayerRequestContextClientAppInfo
            ) {
            @Keep
            data class YoutubePlayerRequestContextClientAppInfo(
                val graftUrl: String ="/watch?v="
            )
        }

        @Keep
        data class YoutubePlayerRequestContextRequest(
            val useSsl: Boolean = true,
            val internalExperimentFlags: List<String> = emptyList(),
            val consistencyTokenJars: List<String> = emptyList()
        )
    }

    @Keep
    data class YoutubePlayerRequestPlayback(
        val contentPlaybackContext: YoutubePlayerRequestPlaybackContext
    ) {
        @Keep
        data class YoutubePlayerRequestPlaybackContext(
            val vis: Int =0,
            val splay: Boolean = false,
            val autoCaptionsDefaultOn: Boolean = false,
            val autonavState: String = "STATE_NONE",
            val html5Preference: String = "HTML5_PREF_WANTS",
            val lactMilliseconds: String = "-1"
        )
    }
}
