// Stand-in for the Pusher service, for runs and tests on this machine: a WebSocket server on
// 127.0.0.1 speaking the Pusher protocol for connecting, subscribing to public channels, ping, and
// sending an event to a channel's subscribers.
package stubs.pusher

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

class PusherServer @JvmOverloads constructor(port: Int = 0) : WebSocketServer(InetSocketAddress("127.0.0.1", port)) {
    private val subscribers = ConcurrentHashMap<String, MutableSet<WebSocket>>()
    private val started = CountDownLatch(1)

    /** The channels that have a subscriber now. */
    val channels: Set<String> get() = subscribers.filterValues { it.isNotEmpty() }.keys

    init {
        isReuseAddr = true
    }

    /** Starts the server and returns once it listens; [getPort] is then the port it listens on. */
    fun startAndWait(): PusherServer {
        start()
        started.await()
        return this
    }

    /** Sends [event] with [data] (a string, JSON as Pusher sends it) to [channel]'s subscribers. */
    fun send(channel: String, event: String, data: String) {
        subscribers[channel]?.forEach { it.send(message(event, channel, data)) }
    }

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val data = JsonObject().apply { addProperty("socket_id", "${conn.hashCode()}.1"); addProperty("activity_timeout", 120) }
        conn.send(message("pusher:connection_established", null, data.toString()))
    }

    override fun onMessage(conn: WebSocket, text: String) {
        val message = JsonParser.parseString(text).asJsonObject
        val data = message["data"]?.let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it }
        val channel = data?.takeIf { it.isJsonObject }?.asJsonObject?.get("channel")?.asString
        when (message["event"]?.asString) {
            "pusher:ping" -> conn.send(message("pusher:pong", null, "{}"))
            "pusher:subscribe" -> if (channel != null) {
                subscribers.getOrPut(channel) { ConcurrentHashMap.newKeySet() }.add(conn)
                conn.send(message("pusher_internal:subscription_succeeded", channel, "{}"))
            }
            "pusher:unsubscribe" -> if (channel != null) subscribers[channel]?.remove(conn)
        }
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        subscribers.values.forEach { it.remove(conn) }
    }

    override fun onError(conn: WebSocket?, ex: Exception) {
        ex.printStackTrace()
        if (conn == null) started.countDown()
    }

    private fun message(event: String, channel: String?, data: String) = JsonObject().apply {
        addProperty("event", event)
        channel?.let { addProperty("channel", it) }
        addProperty("data", data)
    }.toString()
}
