// Stand-in for the company HR REST API that the app's ApiService calls (base URL .../api/); it
// replaces that API for local runs and tests and is NOT the real server. HTTP plumbing: the JDK
// HttpServer on 127.0.0.1, routing, the JSON envelope, errors, paging and multipart parsing.
package com.zalberix.standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

/** One stand-in server with its own freshly seeded store. */
class ApiStandIn(private val port: Int = 0) {
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private var boundPort = -1

    /** http://127.0.0.1:<bound port>/api/ — available once started (and still readable after stop). */
    val baseUrl: String
        get() = "http://127.0.0.1:${boundPort.takeIf { it > 0 } ?: error("ApiStandIn not started")}/api/"

    @Synchronized
    fun start(): ApiStandIn {
        check(server == null) { "ApiStandIn already started" }
        val store = Store(Clock.systemDefaultZone())
        val threads = Executors.newFixedThreadPool(4) { r -> Thread(r, "api-stand-in").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> respond(ex, store) }
            executor = threads
            start()
        }
        pool = threads
        boundPort = server!!.address.port
        return this
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
    }

    companion object {
        const val PASSWORD = "rahasia123"
    }
}

/** Whole amounts are written without a fraction or exponent (15250000, not 1.525E7). */
private val plainDouble = JsonSerializer<Double> { d, _, _ -> if (d % 1.0 == 0.0 && abs(d) < 1e15) JsonPrimitive(d.toLong()) else JsonPrimitive(d) }
internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping()
    .registerTypeAdapter(Double::class.javaObjectType, plainDouble)
    .registerTypeAdapter(Double::class.javaPrimitiveType, plainDouble)
    .create()
private const val MAX_BODY = 12 * 1024 * 1024

/** An error answer: HTTP status, Indonesian message, and for liveness a code and failure reason. */
internal class ApiError(val status: Int, message: String, val code: String? = null, val reason: String? = null) : RuntimeException(message)

internal class Reply(val data: Any?, val meta: JsonObject? = null, val message: String = "Berhasil")

internal class Req(val params: Map<String, String>, private val query: Map<String, String>, val contentType: String?, val body: ByteArray) {
    val id: String get() = params.getValue("id")
    /** The JSON object body; an empty body reads as {}. */
    val json: JsonObject = if (body.isEmpty() || contentType.orEmpty().startsWith("multipart/", true)) JsonObject() else try {
        JsonParser.parseString(String(body, Charsets.UTF_8)).takeIf { it.isJsonObject }?.asJsonObject
            ?: throw ApiError(400, "Format JSON tidak valid")
    } catch (e: JsonParseException) {
        throw ApiError(400, "Format JSON tidak valid")
    }
    fun query(name: String): String? = query[name]?.trim()?.takeIf { it.isNotEmpty() }
    fun intQuery(name: String, message: String): Int? = query(name)?.let { it.toIntOrNull() ?: throw ApiError(422, message) }
}

internal class Route(val method: String, pattern: String, val handler: Store.(Req) -> Reply) {
    private val segments = pattern.split("/")
    fun match(parts: List<String>): Map<String, String>? {
        if (parts.size != segments.size) return null
        val params = HashMap<String, String>()
        for ((s, p) in segments.zip(parts)) {
            if (s.startsWith("{")) params[s.trim('{', '}')] = p else if (s != p) return null
        }
        return params
    }
}

private fun respond(ex: HttpExchange, store: Store) {
    var status = 200
    val out = try {
        val reply = dispatch(ex, store)
        JsonObject().apply {
            addProperty("success", true)
            addProperty("message", reply.message)
            add("data", gson.toJsonTree(reply.data))
            reply.meta?.let { add("meta", it) }
        }
    } catch (e: Throwable) {
        val err = e as? ApiError ?: ApiError(500, "Terjadi kesalahan pada server").also { e.printStackTrace() }
        status = err.status
        JsonObject().apply {
            addProperty("success", false)
            addProperty("message", err.message)
            err.code?.let { addProperty("code", it) }
            err.reason?.let { addProperty("failure_reason", it) }
        }
    }
    val bytes = gson.toJson(out).toByteArray(Charsets.UTF_8)
    ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
    ex.sendResponseHeaders(status, if (ex.requestMethod == "HEAD") -1 else bytes.size.toLong())
    ex.responseBody.use { if (ex.requestMethod != "HEAD") it.write(bytes) }
}

private fun dispatch(ex: HttpExchange, store: Store): Reply {
    val path = ex.requestURI.rawPath ?: ""
    if (!path.startsWith("/api/")) throw ApiError(404, "Endpoint tidak ditemukan")
    val parts = path.removePrefix("/api/").split("/").filter { it.isNotEmpty() }.map { URLDecoder.decode(it, Charsets.UTF_8) }
    val matches = ROUTES.mapNotNull { r -> r.match(parts)?.let { r to it } }
    if (matches.isEmpty()) throw ApiError(404, "Endpoint tidak ditemukan")
    val (route, params) = matches.firstOrNull { it.first.method == ex.requestMethod } ?: run {
        ex.responseHeaders.set("Allow", matches.joinToString(", ") { it.first.method })
        throw ApiError(405, "Metode tidak diizinkan")
    }
    val body = ex.requestBody.use { it.readNBytes(MAX_BODY + 1) }
    if (body.size > MAX_BODY) throw ApiError(413, "Ukuran permintaan terlalu besar")
    val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore("="), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter("=", ""), Charsets.UTF_8)
    }
    val req = Req(params, query, ex.requestHeaders.getFirst("Content-Type"), body)
    return synchronized(store) { route.handler(store, req) }
}

// ── JSON helpers ──
internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject().apply { pairs.forEach { (k, v) -> add(k, gson.toJsonTree(v)) } }

internal fun tree(value: Any): JsonObject = gson.toJsonTree(value).asJsonObject

private fun JsonObject.prim(key: String): JsonPrimitive? = get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
internal fun JsonObject.str(key: String): String? = prim(key)?.asString
internal fun JsonObject.num(key: String): Double? = prim(key)?.let { if (it.isNumber) it.asDouble else it.asString.trim().toDoubleOrNull() }
internal fun JsonObject.int(key: String): Int? = num(key)?.takeIf { it % 1.0 == 0.0 && it in -1e9..1e9 }?.toInt()
internal fun JsonObject.bool(key: String): Boolean? = prim(key)?.takeIf { it.isBoolean }?.asBoolean

// ── Paging: meta always carries current_page, last_page, per_page, total ──
internal fun Req.page(items: List<Any>, perPage: Int = 10, extra: JsonObject.() -> Unit = {}): Reply {
    val raw = query("page")
    val page = if (raw == null) 1 else raw.toIntOrNull()?.takeIf { it >= 1 } ?: throw ApiError(422, "Nomor halaman tidak valid")
    val from = minOf((page - 1).toLong() * perPage, items.size.toLong()).toInt()
    return Reply(items.subList(from, minOf(from + perPage, items.size)).toList(), meta(page, perPage, items.size, extra))
}

/** An unpaged list: everything on one page. */
internal fun all(items: List<Any>, extra: JsonObject.() -> Unit = {}): Reply = Reply(items, meta(1, maxOf(1, items.size), items.size, extra))

private fun meta(page: Int, perPage: Int, total: Int, extra: JsonObject.() -> Unit) = JsonObject().apply {
    addProperty("current_page", page)
    addProperty("last_page", maxOf(1, (total + perPage - 1) / perPage))
    addProperty("per_page", perPage)
    addProperty("total", total)
    extra()
}

// ── multipart/form-data ──
internal class Part(val name: String, val fileName: String?, val bytes: ByteArray)

internal fun parseMultipart(contentType: String?, body: ByteArray): List<Part> {
    if (contentType == null || !contentType.startsWith("multipart/form-data", true)) return emptyList()
    val boundary = contentType.split(";").map { it.trim() }.firstOrNull { it.startsWith("boundary=", true) }
        ?.substringAfter("=")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return emptyList()
    val open = "--$boundary".toByteArray(Charsets.ISO_8859_1)
    val next = "\r\n--$boundary".toByteArray(Charsets.ISO_8859_1)
    val parts = mutableListOf<Part>()
    var pos = body.indexOf(open, 0).takeIf { it >= 0 } ?: return parts
    pos += open.size
    while (pos + 1 < body.size && !(body[pos] == '-'.code.toByte() && body[pos + 1] == '-'.code.toByte())) {
        val headerEnd = body.indexOf("\r\n\r\n".toByteArray(), pos).takeIf { it >= 0 } ?: break
        val headers = String(body, pos, headerEnd - pos, Charsets.UTF_8)
        val end = body.indexOf(next, headerEnd + 4).takeIf { it >= 0 } ?: break
        val disposition = headers.lines().firstOrNull { it.startsWith("content-disposition:", true) }.orEmpty()
        val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1).orEmpty()
        val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
        parts += Part(name, fileName, body.copyOfRange(headerEnd + 4, end))
        pos = end + next.size
    }
    return parts
}

private fun ByteArray.indexOf(needle: ByteArray, from: Int): Int {
    outer@ for (i in from..size - needle.size) {
        for (j in needle.indices) if (this[i + j] != needle[j]) continue@outer
        return i
    }
    return -1
}

internal fun notFound(what: String): Nothing = throw ApiError(404, "$what tidak ditemukan")
internal fun invalid(message: String): Nothing = throw ApiError(422, message)
