/*
 * Stand-in for the video site that the ytandroidktx code reads: the watch page with its player
 * response and player script, POST youtubei/v1/player, POST decipher, the caption XML its tracks name
 * and the media its formats name, served with Range support. Every video of the data file
 * stubs/standin/catalogue.json plays the small files of stubs/standin/media. Adaptive formats carry a
 * signatureCipher whose signature is reversed, decipher turns it back, and media answer 403 without
 * the right signature. Not part of the app; StandInServers hosts it.
 */
package standin

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.URLEncoder
import java.util.Locale

class VideoSiteServer(catalogue: File, server: HttpServer, private val baseUrl: String) {
    private val data = gson.fromJson(catalogue.readText(), JsonObject::class.java)
    private val titles = data.getAsJsonArray("videos").map { it.asJsonObject }
        .associate { it.get("ids").asString to it.get("title").asString }
    private val site = data.getAsJsonObject("site")
    private val formats = site.getAsJsonArray("formats").map { it.asJsonObject }
    private val captions = site.getAsJsonArray("captions").map { it.asJsonObject }
    private val duration = site.get("durationMs").asLong
    private val media = File(catalogue.parentFile, "media")

    init {
        server.createContext("/watch") { exchange -> exchange.use { watch(it) } }
        server.createContext("/youtubei/v1/player") { exchange -> exchange.use { player(it) } }
        server.createContext("/decipher") { exchange -> exchange.use { decipher(it) } }
        server.createContext("/api/timedtext") { exchange -> exchange.use { caption(it) } }
        server.createContext("/videoplayback") { exchange -> exchange.use { media(it) } }
        // Every path under /vi/ gets the same thumb.jpg with status 200, whatever the video id,
        // while the real thumbnail host serves each video's own picture.
        server.createContext("/vi/") { exchange ->
            exchange.use {
                it.responseHeaders.add("Content-Type", "image/jpeg")
                it.sendResponseHeaders(200, 0)
                File(media, "thumb.jpg").inputStream().use { image -> image.copyTo(it.responseBody) }
            }
        }
    }

    private fun watch(exchange: HttpExchange) {
        val response = playerResponse(exchange.query()["v"])
            ?: return exchange.respondText(404, "text/html", "<html><body>Video unavailable</body></html>")
        exchange.respondText(200, "text/html", "<html><head>" +
            "<script src=\"/s/player/standin/player_ias.vflset/en_US/base.js\"></script></head><body>" +
            "<script>var ytInitialPlayerResponse = ${gson.toJson(response)};</script></body></html>")
    }

    private fun player(exchange: HttpExchange) {
        // Only videoId is read from the body; the client context that the real player endpoint
        // expects is neither needed nor checked here.
        val request = gson.fromJson(exchange.requestBody.reader(), JsonObject::class.java)
        exchange.respond(200, playerResponse(request?.get("videoId")?.asString)
            ?: mapOf("playabilityStatus" to mapOf("status" to "ERROR")))
    }

    private fun playerResponse(id: String?): Map<String, Any>? {
        if (id == null || id !in titles) return null
        val (mixed, adaptive) = formats.partition { it.has("mixed") }
        return mapOf(
            "playabilityStatus" to mapOf("status" to "OK"),
            "streamingData" to mapOf(
                "formats" to mixed.map { format(id, it, ciphered = false) },
                "adaptiveFormats" to adaptive.map { format(id, it, ciphered = true) },
            ),
            "captions" to mapOf("playerCaptionsTracklistRenderer" to mapOf("captionTracks" to captions.map {
                val code = it.get("languageCode").asString
                mapOf(
                    "baseUrl" to "${baseUrl}api/timedtext?v=$id&lang=$code",
                    "name" to mapOf("simpleText" to it.get("name").asString),
                    "languageCode" to code,
                )
            })),
        )
    }

    private fun format(id: String, format: JsonObject, ciphered: Boolean) = format.deepCopy().apply {
        val itag = get("itag").asInt
        val length = File(media, remove("file").asString).length()
        remove("mixed")
        val url = "${baseUrl}videoplayback?v=$id&itag=$itag&clen=$length"
        addProperty("bitrate", length * 8000 / duration)
        addProperty("contentLength", length.toString())
        addProperty("approxDurationMs", duration.toString())
        if (ciphered) addProperty("signatureCipher", "s=${"$id.$itag".reversed()}&sp=sig&url=${URLEncoder.encode(url, "UTF-8")}")
        else addProperty("url", "$url&sig=$id.$itag")
    }

    private fun decipher(exchange: HttpExchange) {
        val request = gson.fromJson(exchange.requestBody.reader(), JsonObject::class.java)
        if (request?.get("player")?.isJsonNull != false) return exchange.respond(200, mapOf("status" to "ERROR"))
        val list = request.getAsJsonArray("formats").map { it.asJsonObject }.map { format ->
            val cipher = listOf("signatureCipher", "cipher").map { format.get(it) }.firstOrNull { it?.isJsonNull == false }
            val params = cipher?.asString?.let(::queryOf).orEmpty()
            val url = params["url"]?.let { "$it&${params["sp"] ?: "signature"}=${params["s"].orEmpty().reversed()}" }
            mapOf("itag" to format.get("itag").asInt, "url" to (url ?: format.get("url")?.takeUnless { it.isJsonNull }?.asString))
        }
        exchange.respond(200, mapOf("status" to "OK", "data" to list))
    }

    private fun caption(exchange: HttpExchange) {
        val query = exchange.query()
        val title = titles[query["v"]]
        val track = captions.firstOrNull { it.get("languageCode").asString == query["lang"] }
        if (title == null || track == null) return exchange.respondText(404, "text/xml", "")
        // Every known video gets the same caption tracks from the data file, with its own title as
        // the first line, whereas the real site serves each video's own captions.
        val lines = listOf(title) + track.getAsJsonArray("lines").map { it.asString }
        val step = duration / 1000.0 / lines.size
        val texts = lines.mapIndexed { i, line ->
            val text = line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            "<text start=\"${"%.2f".format(Locale.ROOT, i * step)}\" dur=\"${"%.2f".format(Locale.ROOT, step)}\">$text</text>"
        }
        exchange.respondText(200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\" ?><transcript>${texts.joinToString("")}</transcript>")
    }

    private fun media(exchange: HttpExchange) {
        val query = exchange.query()
        val format = formats.firstOrNull { it.get("itag").asString == query["itag"] }
        if (format == null || query["v"] !in titles || query["sig"] != "${query["v"]}.${query["itag"]}") {
            return exchange.respondText(403, "text/plain", "Forbidden")
        }
        val bytes = File(media, format.get("file").asString).readBytes()
        val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
        val start = range?.getOrNull(0)?.toLongOrNull() ?: 0L
        val end = range?.getOrNull(1)?.toLongOrNull()?.coerceAtMost(bytes.size - 1L) ?: (bytes.size - 1L)
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        if (start > end) {
            exchange.responseHeaders.add("Content-Range", "bytes */${bytes.size}")
            return exchange.sendResponseHeaders(416, -1)
        }
        exchange.responseHeaders.add("Content-Type", format.get("mimeType").asString.substringBefore(";"))
        if (range != null) exchange.responseHeaders.add("Content-Range", "bytes $start-$end/${bytes.size}")
        exchange.sendResponseHeaders(if (range != null) 206 else 200, end - start + 1)
        exchange.responseBody.write(bytes, start.toInt(), (end - start + 1).toInt())
    }
}
