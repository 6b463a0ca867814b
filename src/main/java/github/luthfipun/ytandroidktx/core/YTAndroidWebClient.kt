/*
 * Runs the web extraction for one video, using helpers inherited from YTAndroidWebClientExtractor.
 * It fetches the watch page, collects its script elements, parses the initial player response and
 * looks up the player script url. A failure in either of the first two steps ends the run with
 * null. Later steps can only leave null fields inside the returned YTData. Any exception also
 * gives null, and logging happens only when the builder turned debug mode on.
 */
package github.luthfipun.ytandroidktx.core

import android.util.Log
import com.evbedex.lasratitas.domain.config.AppConfig
import com.google.gson.Gson
import github.luthfipun.ytandroidktx.data.YTData

internal data class YTAndroidWebClient private constructor(
    val gson: Gson,
    private val debug: Boolean
) : YTAndroidWebClientExtractor() {

    fun execute(videoId: String, userAgent: String) : YTData? {

        try {

            if (debug) Log.i(YTAndroidLocalPlayer.TAG, "execute: web client request $videoId with $userAgent")

            val document = fetchWatchPage(videoId, userAgent, debug) ?: return null

            if (debug) Log.i(YTAndroidLocalPlayer.TAG, "execute: web client extract player scripts" )

            val scripts = extractPlayerScripts(document, debug) ?: return null

            if (debug) Log.i(YTAndroidLocalPlayer.TAG, "execute: web client extract player data")

            // A null player response does not stop the run; YTData is still built with it.
            val playerData = extractPlayerData(scripts, gson, debug)

            if (debug) Log.i(YTAndroidLocalPlayer.TAG, "execute: web client find player scripts")

            // fall back to the player url from the ytcfg json data
            var script = findPlayerFromScript(scripts, debug)

            if (script == null) {
                script = findPlayerFromPlayerJsonData(scripts, gson, debug)
            }

            if (debug) Log.i(YTAndroidLocalPlayer.TAG, "execute: web client successfully get data" )

            // A relative path such as /s/player/x/base.js is joined to the base url after its
            // trailing slash is removed, so the result contains a single slash. If no script path
            // was found, the url stays null.
            return YTData(script?.let { AppConfig.youtubeUrl.removeSuffix("/") + it }, playerData)

        } catch (e: Exception) {
            if (debug) Log.e(YTAndroidLocalPlayer.TAG, "execute: web client exception ${e.message}")
            return null
        }

    }

    internal class Builder {
        private var gson : Gson? = null

        fun gson(gson: Gson) : Builder {
            this.gson = gson
            return this
        }

        private var debug = false

        fun debugMode(on: Boolean) : Builder {
            this.debug = on
            return this
        }

        fun build() : YTAndroidWebClient {

            // gson has no default value, so it must be set before build is called.
            if (gson == null) throw NullPointerException("Make sure gson is not null")

            return YTAndroidWebClient(gson!!, debug)
        }
    }

}
