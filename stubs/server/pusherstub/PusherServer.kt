// Stand-in for Pusher's websocket server and the app API's Pusher auth endpoint, for tests and the start run.
// It speaks the part of the Pusher protocol that pusher-java-client uses: connection_established with a socket_id,
// ping/pong, private-channel subscribe checked against the auth signature (HMAC-SHA256 of "socket_id:channel_name"
// with the app secret) answered by subscription_succeeded or pusher:error, unsubscribe, and delivery of the events
// a run gives it (send). Java-WebSocket does the framing. authHandler is the auth endpoint: it checks the Basic
// credentials the run configured and answers {"auth":"key:signature"}.
package pusherstub

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpHandler
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class PusherServer(private val appKey: String, private val secret: String, credentials: String, port: Int = 80) :
    WebSocketServer(InetSocketAddress("127.0.0.1", port)) {
    private val basicAuth = "Basic " + Base64.getEncoder().encodeToString(credentials.toByteArray())
    private val channels = ConcurrentHashMap<WebSocket, MutableSet<String>>()
    private val socketIds = AtomicInteger()
    val authRequests = AtomicInteger()
    val subscribes = AtomicInteger()

    init { isReuseAddr = true }

    val authHandler = HttpHandler { exchange ->
        authRequests.incrementAndGet()
        val form = exchange.requestBody.reader().readText().split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val ok = exchange.requestHeaders.getFirst("Authorization") == basicAuth
        val body = if (ok) Gson().toJson(mapOf("auth" to "$appKey:${sign(form["socket_id"], form["channel_name"])}"))
            else """{"error":"unauthorized"}"""
        exchange.sendResponseHeaders(if (ok) 200 else 401, body.length.toLong())
        exchange.responseBody.use { it.write(body.toByteArray()) }
    }

    private fun sign(socketId: String?, channel: String?): String = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
        doFinal("$socketId:$channel".toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun message(event: String, channel: String?, data: Any) =
        Gson().toJson(mapOf("event" to event, "channel" to channel, "data" to data))

    /** Sends an event to every connection subscribed to the channel; data is the event's JSON text. */
    fun send(channel: String, event: String, data: String) =
        channels.filterValues { channel in it }.keys.forEach { it.send(message(event, channel, data)) }

    /** Closes every connection with the given Pusher close code, as the service does when it drops one. */
    fun drop(code: Int) = connections.forEach { it.close(code, "dropped by the stand-in") }

    fun subscribers(channel: String) = channels.values.count { channel in it }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val socketId = "${socketIds.incrementAndGet()}.${System.nanoTime() % 1_000_000}"
        conn.setAttachment(socketId)
        channels[conn] = ConcurrentHashMap.newKeySet()
        conn.send(message("pusher:connection_established", null, """{"socket_id":"$socketId","activity_timeout":120}"""))
    }

    override fun onMessage(conn: WebSocket, text: String) {
        val json = JsonParser.parseString(text).asJsonObject
        val data = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
        val channel = data?.get("channel")?.asString
        when (json.get("event")?.asString) {
            "pusher:ping" -> conn.send(message("pusher:pong", null, "{}"))
            "pusher:unsubscribe" -> channels[conn]?.remove(channel)
            "pusher:subscribe" ->
                if (data?.get("auth")?.asString == "$appKey:${sign(conn.getAttachment(), channel)}") {
                    channels[conn]?.add(channel!!)
                    subscribes.incrementAndGet()
                    conn.send(message("pusher_internal:subscription_succeeded", channel, "{}"))
                } else {
                    conn.send(message("pusher:error", null, mapOf("code" to null, "message" to "Invalid signature for $channel")))
                }
        }
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        channels.remove(conn)
    }

    override fun onError(conn: WebSocket?, ex: Exception) = ex.printStackTrace()

    override fun onStart() {}
}
