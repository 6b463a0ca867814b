/*
 * Supplies the steps that YTAndroidWebClient chains. fetchWatchPage downloads the watch page with
 * Jsoup, and extractPlayerScripts lists its script elements. The other three methods read those
 * scripts for the initial player response JSON and the player script url. Every method catches its
 * own exceptions, logs them only in debug mode and returns null, so the caller sees any failure
 * only as a null result.
 */
package github.luthfipun.ytandroidktx.core

import android.util.Log
import com.evbedex.lasratitas.domain.config.AppConfig
import com.google.gson.Gson
import github.luthfipun.ytandroidktx.data.PlayerJsonData
import github.luthfipun.ytandroidktx.data.StreamingPlayerData
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.net.HttpURLConnection

internal abstract class YTAndroidWebClientExtractor {

    // fetch and get the watch page html document
    internal fun fetchWatchPage(videoId: String, userAgent: String, debug: Boolean) : Document? {

        try {

            // The path is appended with no separator, so the base url is expected to end in a
            // slash.
            val url = "${AppConfig.youtubeUrl}watch?v=$videoId"

            val response = Jsoup.connect(url)
                .header("User-Agent", userAgent)
                .execute()

            if (response.statusCode() != HttpURLConnection.HTTP_OK) {
                if (debug) Log.e(YTAndroidLocalPlayer.TAG, "extractWebClient: web client error response code ${response.statusCode()} | ${response.statusMessage()}")
                return null
            }

            return response.parse()

        } catch (e: Exception) {
            if (debug) Log.e(YTAndroidLocalPlayer.TAG, "extractWebClient: web client response exception : ${e.message}")
            return null
        }

    }

    // extract scripts from the watch data
    internal fun extractPlayerScripts(document: Document, debug: Boolean) : ArrayList<Element>?{
        try {
            val elements = document.getElementsByTag("script")
            val scripts = ArrayList<Element?>()
            scripts.addAll(elements)
            // The list is never null at this point, so only a page with no script tags returns
            // null.
            return if (scripts.isNullOrEmpty()) {
                if (debug) Log.e(YTAndroidLocalPlayer.TAG, "extractPlayerScript: web client scripts is null or empty")
                null
            }
            else scripts.filterNotNull() as ArrayList<Element>
        } catch (e: Exception) {
            if (debug) Log.e(YTAndroidLocalPlayer.TAG, "extractPlayerScript: web client scripts exception ${e.message}")
            return null
        }
    }

    // find the player js url in the ytcfg json data using regex
    // use it if findPlayerFromScript is failed
    internal fun findPlayerFromPlayerJsonData(scripts: ArrayList<Element>, gson : Gson, debug: Boolean) : String? {

        try {
            // The greedy .* runs from the first opening brace to the last "})" on the same line,
            // because . does not match newlines. Group 1 therefore holds the whole object passed
            // to ytcfg.set.
            val regex = Regex("ytcfg\\.set\\((\\{.*\\})\\)")
            // Only the first non-empty script mentioning CLIENT_CANARY_STATE is searched;
            // ytcfg.set calls in other scripts are never looked at.
            val playerJsScript = scripts.map { element -> element.data() }
                .filter { it.isNotEmpty() || it.isNotBlank() }
                .firstOrNull { it.contains("CLIENT_CANARY_STATE") } ?: return null
            val playerJsData = regex.find(playerJsScript, 0)?.groupValues ?: return null
            if (playerJsData.isEmpty()) return null
            // groupValues lists the full match first and group 1 last, so with one capture group
            // last() returns just the JSON object text.
            val json = if (playerJsData.size == 1) playerJsData.single() else playerJsData.last()
            val playerJsJsonData = gson.fromJson(json, PlayerJsonData::class.java) ?: return null
            // The top-level playerJsURL wins. Otherwise the jsUrl of the web watch, short watch
            // and preview watch contexts is tried, in that order.
            return playerJsJsonData.playerJsURL ?: playerJsJsonData.webPlayerContextConfigs?.mWebWatch?.jsUrl ?: playerJsJsonData.webPlayerContextConfigs?.mShortWatch?.jsUrl ?: playerJsJsonData.webPlayerContextConfigs?.mPreviewWatch?.jsUrl
        } catch (e: Exception) {
            if (debug) Log.e(YTAndroidLocalPlayer.TAG, "findPlayerFromPlayerJsonData: web client find player from json exception ${e.message}")
            return null
        }
    }

    // get player data from list of element scripts
    internal fun extractPlayerData(scripts: ArrayList<Element>, gson: Gson, debug: Boolean) : StreamingPlayerData? {

        try {
            val regex = Regex("ytInitialPlayerResponse = (\\{.*\\})")
            // The script must start with the ytInitialPlayerResponse declaration and must not be
            // its null assignment; the first script that qualifies is used.
            val scriptText = scripts.map { element -> element.data() }
                .filter { it.isNotEmpty() || it.isNotBlank() }
                .filter { it.startsWith("var ytInitialPlayerResponse") && !it.startsWith("var ytInitialPlayerResponse = null") }
                .firstOrNull() ?: return null
            val groupValues = regex.find(scriptText)?.groupValues ?: return null
            if (groupValues.isEmpty()) return null
            val json = if (groupValues.size == 1) groupValues.single() else groupValues.last()
            return gson.fromJson(json, StreamingPlayerData::class.java)
        } catch (e: Exception) {
            if (debug) Log.e(YTAndroidLocalPlayer.TAG, "extractPlayerData: web client player data exception ${e.message}")
            return null
        }

    }

    // find the player base.js url in the script src attributes
    internal fun findPlayerFromScript(scripts: ArrayList<Element>, debug: Boolean) : String? {

        try {
            // Matches paths like /s/player/abc/x/base.js. containsMatchIn also accepts a longer
            // src, such as one with a host, and the whole src string is returned rather than just
            // the matched part.
            val regex = Regex("\\/s\\/player\\/[a-zA-Z0-9-_.\\/]+\\/base\\.js")
            // Scripts without a src attribute yield an empty string and are dropped here.
            return scripts.map { it.attr("src") }
                .filter { it.isNotEmpty() || it.isNotBlank() }
                .find { regex.containsMatchIn(it) }
        } catch (e: Exception) {
            if (debug) Log.e(YTAndroidLocalPlayer.TAG, "findPlayerFromScript: web client find player scripts exception ${e.message}")
        }

        return null
    }

}
