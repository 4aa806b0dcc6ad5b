// Stand-in for the app's REST API server (AppV1Service / AppV2Service, the `/shu/` short links, and the values Remote
// Config fetches): a local HTTPS server on 127.0.0.1 that keeps uploads, device registrations, heartbeats, the vendor
// menu, short links, remote values and the request headers in memory.
// Its TLS key is the one in the run's trust store (javax.net.ssl.trustStore, made by tools/standin-cert.sh).
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class ApiStandIn(user: String, password: String, port: Int = 0, val uploadDir: File = File("target/standin/uploads")) {

    /** A stored upload: the form field, the name the app sent and the file kept on disk. */
    class Upload(val fieldTag: String?, val fileName: String?, val mimeType: String?, val file: File)

    private val gson = Gson()
    private val basicAuth = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())

    /** The vendor menu answered to `/menu` (JSON of the app's `Menu`). */
    @Volatile var menu = """{"menu":[{"anchor":"Mi escaparate","link":"emp-Modif.php"},
        {"anchor":"Solicitudes","link":"emp-Solicitudes.php","badge":"3"},
        {"anchor":"Promociones","link":"emp-AdminPromociones.php"}],
        "vendor":{"isLogged":true,"nombre":"Floristería Ana","type":"Flores","numPendingLeads":3,"numReviews":12,
        "numPromos":"1","numEventos":"0","packName":"Premium"}}"""

    /** Remote Config's values, answered to `/remoteconfig` (the Remote Config stand-in's fetch reads them). */
    val remoteConfig = ConcurrentHashMap<String, String>()
    /** Short link code (after `/shu/`) -> the page it redirects to. */
    val redirects = ConcurrentHashMap<String, String>()
    val uploads = CopyOnWriteArrayList<Upload>()
    /** Registered devices (V1 and V2) by token, as answered. */
    val devices = ConcurrentHashMap<String, Map<String, Any?>>()
    val heartbeats = ConcurrentHashMap<String, AtomicInteger>()
    /** The headers of each request, in the order they came. */
    val requests = CopyOnWriteArrayList<Headers>()
    /** Basic-auth header values that were refused. */
    val refused = CopyOnWriteArrayList<String?>()

    private val ids = AtomicInteger()
    val http: HttpsServer = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = http.address.port

    init {
        http.httpsConfigurator = HttpsConfigurator(sslContext())
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { exchange ->
            try {
                requests.add(exchange.requestHeaders)
                handle(exchange)
            } catch (e: Exception) {
                answer(exchange, 500, error(500, e.toString()))
            }
        }
    }

    fun start() = apply { http.start() }

    fun stop() {
        http.stop(0)
        (http.executor as ExecutorService).shutdown()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path.contains("/shu/")) {
            val location = redirects[path.substringAfter("/shu/")]
            if (location == null) return answer(exchange, 404, "")
            exchange.responseHeaders.add("Location", location)
            return answer(exchange, 302, "")
        }
        val call = path.substringAfterLast('/')
        if (call == "remoteconfig") return answer(exchange, 200, gson.toJson(remoteConfig))
        // V2 knows the vendor by the session cookie, V1 by the Basic auth the run configured
        if (call == "registerDevice") {
            if (exchange.requestHeaders.getFirst("Cookie").isNullOrEmpty()) return answer(exchange, 401, error(401, "No session"))
            return register(exchange, ::registerV2)
        }
        val auth = exchange.requestHeaders.getFirst("Authorization")
        if (auth != basicAuth) {
            refused.add(auth)
            return answer(exchange, 401, error(401, "Unauthorized"))
        }
        when (call) {
            "menu" -> answer(exchange, 200, menu)
            "upload" -> answer(exchange, 200, upload(exchange))
            "register" -> register(exchange, ::registerV1)
            "heartbeat" -> {
                heartbeats.getOrPut(form(exchange)["token"].orEmpty()) { AtomicInteger() }.incrementAndGet()
                answer(exchange, 200, """{"result":null}""")
            }
            else -> answer(exchange, 404, error(404, "No such call: $path"))
        }
    }

    private fun register(exchange: HttpExchange, store: (Map<String, String>) -> String) {
        val form = form(exchange)
        if (form["token"].isNullOrEmpty()) return answer(exchange, 400, error(400, "Missing token"))
        answer(exchange, 200, store(form))
    }

    private fun registerV1(form: Map<String, String>): String =
        store(form.getValue("token"), form["version"], form["customUserId"])

    // A V2 registration replaces the device of its old token, if any.
    private fun registerV2(form: Map<String, String>): String {
        val old = form["oldToken"]?.let { devices.remove(it) }
        return store(form.getValue("token"), form["appVersion"], form["customUserId"], old?.get("id") as Int?, form["timeZone"])
    }

    private fun store(token: String, version: String?, customUserId: String?, id: Int? = null, timeZone: String? = null): String {
        val device = mapOf(
            "id" to (id ?: ids.incrementAndGet()), "deviceToken" to token, "version" to version,
            "idCustomUser" to customUserId, "active" to 1, "timeZone" to timeZone
        )
        devices[token] = device
        return gson.toJson(mapOf("result" to device))
    }

    // Multipart parts: the file is kept under the name the app sent and answered in the callback.
    private fun upload(exchange: HttpExchange): String {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
        val body = String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
        val parts = body.split("--$boundary").drop(1).dropLast(1).associate { part ->
            val headers = part.substringBefore("\r\n\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1).orEmpty()
            name to (headers to part.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
        }
        val (fileHeaders, content) = parts["file"] ?: return error(400, "Missing file")
        val fileName = parts["fileName"]?.second
        val sentName = Regex("filename=\"([^\"]*)\"").find(fileHeaders)?.groupValues?.get(1)
        uploadDir.mkdirs()
        val file = File(uploadDir, "${ids.incrementAndGet()}-${fileName ?: sentName}")
        file.writeBytes(content.toByteArray(Charsets.ISO_8859_1))
        val mimeType = Regex("Content-Type: (.*)").find(fileHeaders)?.groupValues?.get(1)?.trim()
        uploads.add(Upload(parts["fieldTag"]?.second, fileName, mimeType, file))
        return gson.toJson(mapOf("errorCode" to 0, "callback" to (fileName ?: sentName), "message" to ""))
    }

    private fun form(exchange: HttpExchange): Map<String, String> =
        String(exchange.requestBody.readBytes()).split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun error(code: Int, message: String) = gson.toJson(mapOf("error" to mapOf("code" to code, "message" to message)))

    private fun answer(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        val noBody = bytes.isEmpty() || exchange.requestMethod == "HEAD"
        exchange.sendResponseHeaders(status, if (noBody) -1 else bytes.size.toLong())
        if (!noBody) exchange.responseBody.write(bytes)
        exchange.close()
    }

    private fun sslContext(): SSLContext {
        val storeFile = System.getProperty("javax.net.ssl.trustStore")
        val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        val store = KeyStore.getInstance("PKCS12").apply { FileInputStream(storeFile).use { load(it, password) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }
}
