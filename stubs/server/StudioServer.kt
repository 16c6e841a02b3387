// Stand-in for the studio's servers (not available here): one small HTTP server on 127.0.0.1 that answers the app's endpoints from its own data.
package server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * The studio's servers in one: each route group (token, locations, profile, ...) registers its handlers in
 * [routes]; [url] is the base that the app's setting `studio.server` points at.
 */
class StudioServer(val data: StudioData = StudioData.load()) {
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = java.util.concurrent.CopyOnWriteArrayList<Route>() // a test adds its own while the server answers
    val tokens = TokenIssuer(data)

    init {
        authRoutes()
        locationRoutes()
        profileRoutes()
        accountRoutes()
        openIdRoutes()
        signInRoutes()
        buyRoutes()
        deviceRoutes()
        videoRoutes()
        homeRoutes()
        visitRoutes()
        bookRoutes()
        walletRoutes()
        metricsRoutes()
        messengerRoutes()
        familyRoutes()
        reviewRoutes()
        salesRoutes()
        javaScreensRoutes()
        appointmentRoutes()
        enrollmentRoutes()
        staffRoutes()
        signupRoutes()
        pickASpotRoutes()
        http.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start(): StudioServer = apply { http.start() }

    fun stop() = http.stop(0)

    /**
     * Adds a handler for [method] and [path]; `{name}` in the path matches one segment, read by [Call.path]. A route
     * added later answers before those added earlier (a test's own route before the server's).
     */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex("/" + path.trim('/').replace(Regex("\\{\\w+}"), "([^/]+)") + "/?")
        routes.add(0, Route(method, pattern, names, handler))
    }

    private fun answer(exchange: HttpExchange) {
        val requestPath = exchange.requestURI.rawPath
        val reply = routes.firstNotNullOfOrNull { route ->
            route.pattern.matchEntire(requestPath)?.takeIf { route.method == exchange.requestMethod }?.let { match ->
                val params = route.names.zip(match.groupValues.drop(1).map { decode(it) }).toMap()
                try {
                    route.handler(Call(exchange, params, this))
                } catch (e: ReplyException) {
                    e.reply
                }
            }
        } ?: Reply(404, mapOf("type" to "not-found", "detail" to "${exchange.requestMethod} $requestPath"))
        val bytes = reply.bytes ?: (reply.raw ?: gson.toJson(reply.body)).toByteArray()
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Reply)

    companion object {
        val gson = Gson()
        fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")
    }
}

/** One request: its path parameters, query, headers, body and the account its bearer token names. */
class Call(private val exchange: HttpExchange, private val params: Map<String, String>, val server: StudioServer) {
    /** The body as sent; [body] as text. */
    val bytes: ByteArray = exchange.requestBody.readBytes()

    val body: String = bytes.toString(Charsets.UTF_8)

    fun path(name: String): String = params.getValue(name)

    val query: Map<String, List<String>> = form(exchange.requestURI.rawQuery)

    fun query(name: String): String? = query[name]?.firstOrNull()

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The body as an HTML form (`application/x-www-form-urlencoded`). */
    val form: Map<String, String> by lazy { form(body).mapValues { it.value.first() } }

    fun <T> json(type: Class<T>): T = StudioServer.gson.fromJson(body, type)

    fun jsonObject() = JsonParser().parse(body.ifBlank { "{}" }).asJsonObject

    /** The signed-in user that the bearer token names; 401 without a valid, unexpired token. */
    val account: Account
        get() = server.tokens.accountOf(header("Authorization")) ?: throw ReplyException(Reply(401, mapOf("type" to "unauthorized")))

    private fun form(text: String?): Map<String, List<String>> = text.orEmpty().split('&').filter { it.isNotEmpty() }
        .map { it.split('=', limit = 2) }
        .groupBy({ StudioServer.decode(it[0]) }, { StudioServer.decode(it.getOrElse(1) { "" }) })
}

/** An answer: [body] as JSON, [raw] text or [bytes]. */
class Reply(val status: Int = 200, val body: Any? = null, val raw: String? = null, val contentType: String = "application/json", val headers: Map<String, String> = emptyMap(), val bytes: ByteArray? = null) {
    companion object {
        fun ok(body: Any?) = Reply(200, body)
        fun empty(status: Int = 204) = Reply(status, raw = "")
        fun error(status: Int, type: String, detail: String? = null) = Reply(status, mapOf("type" to type, "detail" to detail))
    }
}

class ReplyException(val reply: Reply) : RuntimeException()
