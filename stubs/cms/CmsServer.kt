// Stand-in for the CMS and admin API server, for runs and tests on this machine. It serves
// cms-data.json beside it and computes each answer from that data and the request.
package stubs.cms

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import stubs.pusher.PusherServer

/**
 * Routes, relative to [baseUrl]:
 * - GET `api/master-token` with headers `AmsClientID` and `AmsClientSecret` of a client in the
 *   data: a new token bound to that client, or 401.
 * - with header `AmsMasterToken` = an issued token (else 419): GET `api/settings`, `api/init`,
 *   `api/categories`, `api/tags`, `api/pages`, `api/pages/{id}`, `api/posts/{id}` and
 *   `api/posts?sorting=asc|desc|featured&search=&limit=&skip=&filter[category]=&filter[post_tag]=&author=`.
 * - GET `media/{path}`: a small page titled after the file for `.html`, else a small grey PNG.
 * - GET `chat`: the customer support chat page, with a file input.
 * - for a test's or a run's own calls: POST `_control/addon?client=&name=&status=` and
 *   POST `_control/settings?client=&key=a.b.c&value=` (value read as JSON if it parses); both
 *   change that client's settings and move its init_updated_at. `client` defaults to the first.
 * - the sign-in page and the admin API (My apps): see their block at the end.
 * "{base}" in the data stands for [baseUrl].
 */
class CmsServer @JvmOverloads constructor(
    dataFile: File = File(System.getProperty("cms.data", "stubs/cms/cms-data.json"))
) {
    private val clients = JsonParser.parseString(dataFile.readText()).asJsonObject
        .getAsJsonArray("clients").map { it.asJsonObject }
    private val tokens = ConcurrentHashMap<String, JsonObject>()
    private lateinit var server: HttpServer
    private lateinit var executor: ExecutorService
    lateinit var baseUrl: String
        private set

    @JvmOverloads
    fun start(port: Int = 0): CmsServer {
        executor = Executors.newCachedThreadPool()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.executor = executor
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        return this
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            synchronized(this) { answer(exchange) }
        } catch (e: Exception) {
            500 to message(e.toString())
        }
        val bytes = if (body is ByteArray) body
        else body.toString().replace("{base}", baseUrl).toByteArray()
        val type = when {
            body is ByteArray -> "image/png"
            body is String -> "text/html; charset=utf-8"
            else -> "application/json; charset=utf-8"
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun answer(exchange: HttpExchange): Pair<Int, Any> {
        val path = exchange.requestURI.path.removePrefix("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val headers = exchange.requestHeaders
        if (path.startsWith("media/")) {
            val name = path.substringAfterLast("/")
            if (!name.endsWith(".html")) return 200 to png
            val title = name.removeSuffix(".html")
            return 200 to "<html><head><title>$title</title></head><body><h1>$title</h1></body></html>"
        }
        if (path == "chat") return 200 to "<html><head><title>Chat</title></head><body><h1>Chat</h1>" +
            "<input type=\"file\" id=\"attach\"></body></html>"
        if (path.startsWith("_control/")) {
            if (exchange.requestMethod != "POST") return 405 to message("Use POST.")
            return control(path.removePrefix("_control/"), query)
        }
        admin(exchange, path, query)?.let { return it }
        if (path == "api/master-token") {
            val client = clients.find {
                it.str("client_id") == headers.getFirst("AmsClientID") &&
                    it.str("client_secret") == headers.getFirst("AmsClientSecret")
            } ?: return 401 to message("Unauthenticated.")
            val token = UUID.randomUUID().toString()
            tokens[token] = client
            return 200 to JsonObject().apply { addProperty("access_token", token) }
        }
        if (!path.startsWith("api/")) return 404 to message("Not found.")
        val client = headers.getFirst("AmsMasterToken")?.let { tokens[it] }
            ?: return 419 to message("Unauthenticated. Invalid Master token.")
        val route = path.removePrefix("api/").split("/")
        val found: JsonElement? = when {
            route.size == 1 && route[0] == "settings" -> client["settings"]
            route.size == 1 && route[0] == "init" -> init(client)
            route.size == 1 && route[0] in setOf("categories", "tags", "pages") -> client[route[0]]
            route.size == 1 && route[0] == "posts" -> posts(client, query)
            route.size == 2 && route[0] == "pages" -> byId(client, "pages", route[1])
            route.size == 2 && route[0] == "posts" -> byId(client, "posts", route[1])?.let { expand(client, it) }
            else -> null
        }
        return if (found == null) 404 to message("Not found.") else 200 to found
    }

    private fun posts(client: JsonObject, query: Map<String, String>): JsonObject {
        val categories = query["filter[category]"].ids()
        val tags = query["filter[post_tag]"].ids()
        val search = query["search"].orEmpty()
        val author = query["author"].orEmpty()
        var list = client.getAsJsonArray("posts").map { it.asJsonObject }.filter { post ->
            (categories.isEmpty() || post.getAsJsonArray("categories").any { it.asString in categories }) &&
                (tags.isEmpty() || post.getAsJsonArray("tags").any { it.asString in tags }) &&
                (author.isEmpty() || post.str("author") == author) &&
                post.str("title").orEmpty().contains(search, ignoreCase = true)
        }.sortedBy { it.str("createdAt") }
        if (query["sorting"] != "asc") list = list.reversed()
        if (query["sorting"] == "featured") list = list.sortedByDescending { it["isFeatured"]?.asBoolean == true }
        val skip = query["skip"]?.toIntOrNull() ?: 0
        val limit = query["limit"]?.toIntOrNull() ?: 20
        return JsonObject().apply {
            add("listposts", JsonArray().apply { list.drop(skip).take(limit).forEach { add(expand(client, it)) } })
            add("attributes", JsonArray().apply {
                add(attribute("category", client.getAsJsonArray("categories")))
                add(attribute("post_tag", client.getAsJsonArray("tags")))
            })
        }
    }

    /** A post as the app reads it: author id, category ids and tag ids replaced by their objects. */
    private fun expand(client: JsonObject, post: JsonObject) = post.deepCopy().apply {
        remove("author")?.let { id -> add("authorData", byId(client, "authors", id.asString)) }
        add("categories", pick(client.getAsJsonArray("categories"), getAsJsonArray("categories")))
        add("tags", pick(client.getAsJsonArray("tags"), getAsJsonArray("tags")))
    }

    private fun pick(all: JsonArray, ids: JsonArray) =
        JsonArray().apply { all.filter { ids.contains(it.asJsonObject["id"]) }.forEach { add(it) } }

    private fun attribute(id: String, all: JsonArray) = JsonObject().apply {
        addProperty("id", id)
        add("values", JsonArray().apply {
            all.forEach { value ->
                add(JsonObject().apply { listOf("id", "name").forEach { add(it, value.asJsonObject[it]) } })
            }
        })
    }

    private fun control(action: String, query: Map<String, String>): Pair<Int, Any> {
        val client = query["client"]?.let { id -> clients.find { it.str("client_id") == id } ?: return 404 to message("No such client.") }
            ?: clients[0]
        val (key, value) = when (action) {
            "addon" -> "billing.subscription_add_ons.${query["name"]}.status" to query["status"]
            "settings" -> query["key"] to query["value"]
            else -> return 404 to message("Not found.")
        }
        if (key.isNullOrEmpty() || value == null) return 400 to message("Missing key or value.")
        val settings = client.getAsJsonObject("settings")
        val names = key.split(".")
        var node = settings
        names.dropLast(1).forEach { name ->
            node = node.getAsJsonObject(name) ?: JsonObject().also { node.add(name, it) }
        }
        node.add(names.last(), try { JsonParser.parseString(value) } catch (e: Exception) { JsonPrimitive(value) })
        settings.addProperty("init_updated_at", Instant.now().toString())
        return 200 to init(client)
    }

    private fun init(client: JsonObject) = JsonObject().apply {
        val settings = client.getAsJsonObject("settings")
        add("_id", settings["_id"])
        add("init_updated_at", settings["init_updated_at"])
    }

    private fun byId(client: JsonObject, key: String, id: String) =
        client.getAsJsonArray(key).map { it.asJsonObject }.find { it.str("id") == id }

    private fun JsonObject.str(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun String?.ids() = orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private val png: ByteArray by lazy {
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) image.setRGB(x, y, 0x9E9E9E)
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    // ---- Sign-in page and admin API (My apps) ----
    // GET `sign-in?deviceid=`: the sign-in page. POST `sign-in?deviceid=` with the form's `email` and
    // `password` of an admin in the data: a new admin token, which [pusher] sends as the event
    // "App/Events/Senddatatoapp" `{"token": …}` on the device's channel (the channel named after the
    // device id); 401 for wrong credentials. With header `Authorization: Bearer <admin token>` (else
    // 401): POST `admin/apps` with body `{page, limit, search_field}` gives `{code: 200, data: [apps]}`,
    // the admin's apps whose name holds the search, that page; POST `admin/logout` ends the token.

    /** The Pusher stand-in that carries the admin token to the app. */
    var pusher: PusherServer? = null
    private val admins = JsonParser.parseString(dataFile.readText()).asJsonObject.getAsJsonArray("admins")?.map { it.asJsonObject }.orEmpty()
    private val adminTokens = ConcurrentHashMap<String, JsonObject>()

    /** Signs an admin in for [deviceId] as the sign-in page's form does; the token, or null for wrong credentials. */
    fun signIn(deviceId: String, email: String?, password: String?): String? {
        val admin = admins.find { it.str("email") == email && it.str("password") == password } ?: return null
        val token = UUID.randomUUID().toString()
        adminTokens[token] = admin
        val data = JsonObject().apply { addProperty("token", token) }.toString()
        pusher?.let { p -> p.channels.filter { it.endsWith(deviceId) }.forEach { p.send(it, "App/Events/Senddatatoapp", data) } }
        return token
    }

    private fun admin(exchange: HttpExchange, path: String, query: Map<String, String>): Pair<Int, Any>? {
        if (path != "sign-in" && !path.startsWith("admin/")) return null
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (path == "sign-in") {
            val device = query["deviceid"].orEmpty()
            if (exchange.requestMethod != "POST") return 200 to "<html><body><form method=\"post\" action=\"sign-in?deviceid=" +
                URLEncoder.encode(device, "UTF-8") + "\"><input name=\"email\"><input name=\"password\" type=\"password\">" +
                "<button>Sign in</button></form></body></html>"
            val form = body.split("&").filter { "=" in it }.associate {
                val (key, value) = it.split("=", limit = 2)
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
            signIn(device, form["email"], form["password"]) ?: return 401 to "<html><body>Wrong email or password.</body></html>"
            return 200 to "<html><body>Signed in. You can go back to the app.</body></html>"
        }
        val token = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        val admin = adminTokens[token] ?: return 401 to message("Unauthenticated.")
        return when (path) {
            "admin/apps" -> {
                val request = JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject
                val page = request["page"]?.asInt ?: 1
                val limit = request["limit"]?.asInt ?: 20
                val apps = admin.getAsJsonArray("apps").filter {
                    it.asJsonObject.str("app_name").orEmpty().contains(request.str("search_field").orEmpty(), ignoreCase = true)
                }
                200 to JsonObject().apply {
                    addProperty("code", 200)
                    add("data", JsonArray().apply { apps.drop((page - 1) * limit).take(limit).forEach { add(it) } })
                }
            }
            "admin/logout" -> 200 to message("Logged out.").also { adminTokens.remove(token) }
            else -> 404 to message("Not found.")
        }
    }

    companion object {
        /** Runs the stand-in by hand, with the Pusher stand-in: optional ports as the arguments, 0 picks a free one. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = CmsServer().start(args.firstOrNull()?.toInt() ?: 0)
            println("CMS stand-in at ${server.baseUrl}")
            server.pusher = PusherServer(args.getOrNull(1)?.toInt() ?: 0).startAndWait().also { println("Pusher stand-in on port ${it.port}") }
            Thread.currentThread().join()
        }
    }
}
