/*
 * The stand-in servers of stubs/standin on one HTTP server on 127.0.0.1 (a free port): the app's API,
 * the member API and the video site. The README's start command and the tests start it and point the app at baseUrl
 * through the system property "lasratitas.server" that AppConfig reads. Not part of the app.
 */
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class StandInServers(catalogue: File) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
    }
    val api = AppApiServer(catalogue, server, baseUrl)
    val member = MemberApiServer(server)
    val site = VideoSiteServer(catalogue, server, baseUrl)

    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    fun start() = apply {
        server.start()
        System.setProperty("lasratitas.server", baseUrl)
    }

    fun stop() = server.stop(0)

    private companion object {
        init {
            // The app's player sends its media GETs with a Content-Length header and no body; the
            // JDK server must not wait for that body before it finishes the answer.
            System.setProperty("sun.net.httpserver.drainAmount", "0")
        }
    }
}

internal val gson = Gson()

/** Answers the exchange with code and body written as JSON. */
internal fun HttpExchange.respond(code: Int, body: Any) {
    val bytes = gson.toJson(body).toByteArray()
    responseHeaders.add("Content-Type", "application/json")
    sendResponseHeaders(code, bytes.size.toLong())
    responseBody.write(bytes)
}

/** Answers the exchange with code and body as text of the given content type. */
internal fun HttpExchange.respondText(code: Int, type: String, body: String) {
    val bytes = body.toByteArray()
    responseHeaders.add("Content-Type", type)
    sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    responseBody.write(bytes)
}

/** The parameters of a query string such as "a=1&b=2", decoded. */
internal fun queryOf(text: String) = text.split("&").filter { "=" in it }
    .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

internal fun HttpExchange.query() = queryOf(requestURI.rawQuery.orEmpty())
