/*
 * The stand-in servers of stubs/standin on one HTTP server on 127.0.0.1 (a free port): the app's API
 * and the member API. The README's start command and the tests start it and point the app at baseUrl
 * through the system property "lasratitas.server" that AppConfig reads. Not part of the app.
 */
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class StandInServers(catalogue: File) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val api = AppApiServer(catalogue, server)
    val member = MemberApiServer(server)

    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    fun start() = apply {
        server.start()
        System.setProperty("lasratitas.server", baseUrl)
    }

    fun stop() = server.stop(0)
}

internal val gson = Gson()

/** Answers the exchange with code and body written as JSON. */
internal fun HttpExchange.respond(code: Int, body: Any) {
    val bytes = gson.toJson(body).toByteArray()
    responseHeaders.add("Content-Type", "application/json")
    sendResponseHeaders(code, bytes.size.toLong())
    responseBody.write(bytes)
}
