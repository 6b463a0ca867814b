/*
 * Stand-in for the app's API server (source/service/ApiService) on this machine: a small HTTP server
 * that computes its answers to start, home2, search, channel, channeldetail and suggestions from the
 * data file stubs/standin/catalogue.json. Not part of the app; StandInServers hosts it.
 */
package standin

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File

class AppApiServer(catalogue: File, server: HttpServer, private val baseUrl: String) {
    private val data = gson.fromJson(catalogue.readText(), JsonObject::class.java)
    private val videos = data.getAsJsonArray("videos").map { it.asJsonObject }
    private val channels = data.getAsJsonArray("channels").map { it.asJsonObject }

    /** The start-up config of the data file; a test's own call may change it. */
    val app: JsonObject = data.getAsJsonObject("app")

    /** Set only by a test's own call: every answer is an error while it is true. */
    @Volatile
    var down = false

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val query = exchange.query()
        val headers = exchange.requestHeaders
        val (code, body) = when {
            down -> 503 to failure("Down")
            headers.getFirst("x-identifier-app").isNullOrEmpty() || headers.getFirst("x-origin-app").isNullOrEmpty() ->
                401 to failure("Missing app headers")
            else -> when (exchange.requestURI.path.trimStart('/')) {
                "start" -> 200 to success(mapOf("app" to app))
                "home2" -> 200 to success(mapOf(
                    "banner" to newest().take(5),
                    "most" to videos.sortedByDescending { it.get("views").asInt }.take(10).map(::item),
                    "latest" to newest().take(10),
                ))
                "search" -> query["query"].orEmpty().trim().let { text ->
                    if (text.isEmpty()) 200 to failure("Empty query")
                    else 200 to success(mapOf("result" to videos.filter { it.get("title").asString.contains(text, true) }.map(::item)))
                }
                "channel" -> 200 to success(mapOf("channels" to channels.map {
                    it.deepCopy().apply { addProperty("thumb", thumb(get("ids").asString)) }
                }))
                "channeldetail" -> channelVideos(query["channel_id"])?.let { list ->
                    val page = query["page"]?.toIntOrNull() ?: 1
                    200 to success(mapOf(
                        "current_page" to page,
                        "total" to list.size,
                        "data" to list.drop((page - 1).coerceAtLeast(0) * PAGE_SIZE).take(PAGE_SIZE).map(::item),
                    ))
                } ?: (200 to failure("Unknown channel"))
                "suggestions" -> channelVideos(query["channel_id"])?.let { list ->
                    200 to success(mapOf("suggest" to list.map(::item)))
                } ?: (200 to failure("Unknown channel"))
                else -> 404 to failure("Not found")
            }
        }
        exchange.respond(code, body)
    }

    private fun newest() = videos.sortedByDescending { it.get("date").asString }.map(::item)

    private fun channelVideos(channelId: String?) =
        if (channels.none { it.get("ids").asString == channelId }) null
        else videos.filter { it.get("channel_id").asString == channelId }

    private fun item(video: JsonObject) = mapOf(
        "id" to video.get("id").asInt,
        "ids" to video.get("ids").asString,
        "title" to video.get("title").asString,
        "thumb" to thumb(video.get("ids").asString),
        "channel_id" to video.get("channel_id").asString,
    )

    private fun thumb(ids: String) = "${baseUrl}vi/$ids/hqdefault.jpg"

    private fun success(item: Any) = mapOf("success" to true, "message" to "OK", "data" to listOf(item))

    private fun failure(message: String) = mapOf("success" to false, "message" to message, "data" to null)

    private companion object {
        const val PAGE_SIZE = 10
    }
}
