/*
 * Stand-in for the app's member API (source/service/MemberApiService) and the billing check behind it,
 * on this machine: POST user stores the user and answers its subscription state, POST purchase answers
 * a purchase token's state, and a paid token subscribes the account it was bought for. Nobody is
 * subscribed and no token is paid unless a test's own call sets it.
 * Not part of the app; StandInServers hosts it.
 */
package standin

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class MemberApiServer(server: HttpServer) {
    private val users = mutableMapOf<String, JsonObject>()
    private val subscribers = mutableSetOf<String>()
    private val paidTokens = mutableMapOf<String, String>()

    init {
        listOf("/user", "/purchase").forEach { path -> server.createContext(path) { exchange -> exchange.use { answer(it) } } }
    }

    /** For tests only: the user with this email is subscribed from now on. */
    fun subscribe(email: String) = synchronized(this) { subscribers += email }

    /** For tests only: this purchase token counts as paid, for the account with this email, from now on. */
    fun markPaid(token: String, email: String) = synchronized(this) { paidTokens[token] = email }

    /** For tests only: nobody is subscribed and no token is paid, as at the start. */
    fun reset() = synchronized(this) { subscribers.clear(); paidTokens.clear() }

    private fun answer(exchange: HttpExchange) = synchronized(this) {
        val request = runCatching {
            gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        }.getOrNull()
        val (code, body) = when {
            exchange.requestMethod != "POST" -> 405 to mapOf("status" to "FAILED")
            exchange.requestHeaders.getFirst("X-Package-Name").isNullOrEmpty() || request == null ->
                400 to mapOf("status" to "FAILED")
            else -> when (exchange.requestURI.path.trimStart('/')) {
                "user" -> {
                    val email = request.get("email")?.asString.orEmpty()
                    users[email] = request
                    200 to mapOf("status" to "OK", "data" to mapOf(
                        "name" to request.get("name")?.asString,
                        "email" to email,
                        "photo" to request.get("photo")?.asString,
                        "isSubscription" to (email in subscribers),
                    ))
                }
                "purchase" -> paidTokens[request.get("token")?.asString]?.let { email ->
                    subscribers += email
                    200 to mapOf("status" to "OK")
                } ?: (200 to mapOf("status" to "UNPAID"))
                else -> 404 to mapOf("status" to "FAILED")
            }
        }
        exchange.respond(code, body)
    }
}
