/*
 * STAND-IN for AMS, the terminal's management server, which cannot be had here. A small HTTP server on
 * loopback with only the endpoints that the app's services call. It loads its data from a JSON file given
 * at its start, keeps it in memory and computes every answer from it. README "AMS stand-in" gives the
 * data file's format.
 */
package com.jaldeno.atom.stubs.ams

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One request as the APIs see it. */
class AmsRequest(val method: String, val path: List<String>, val query: Map<String, String>, val body: Any?)

/** One answer: an HTTP status and a JSON body (null for none). */
class AmsResponse(val status: Int, val body: Any? = null)

/** One area of the AMS API: answers the requests it knows, null for the others. */
fun interface AmsApi {
	fun handle(request: AmsRequest): AmsResponse?
}

class AmsServer(dataFile: File) {
	private val moshi = Moshi.Builder().build()
	private val json = moshi.adapter<Any>(Any::class.java).serializeNulls()

	/** The data file's JSON object, changed in place by the requests. */
	@Suppress("UNCHECKED_CAST")
	val data: MutableMap<String, Any?> = json.fromJson(dataFile.readText()) as MutableMap<String, Any?>

	private val apis: List<AmsApi> = listOf(TransactionsApi(this), BatchesApi(this), LoyaltyApi(this))
	private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

	/** The list under [key] in the data file (created empty when the file has none). */
	@Suppress("UNCHECKED_CAST")
	fun list(key: String): MutableList<MutableMap<String, Any?>> =
		data.getOrPut(key) { mutableListOf<Any?>() } as MutableList<MutableMap<String, Any?>>

	val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

	fun start(): AmsServer {
		server.createContext("/") { exchange -> answer(exchange) }
		server.start()
		return this
	}

	fun stop() = server.stop(0)

	private fun answer(exchange: HttpExchange) {
		val response = try {
			val uri = exchange.requestURI
			val query = uri.rawQuery?.split("&")?.filter { it.isNotEmpty() }?.associate {
				val (k, v) = (it.split("=", limit = 2) + "").take(2)
				URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
			} ?: emptyMap()
			val text = exchange.requestBody.readBytes().decodeToString()
			val request = AmsRequest(exchange.requestMethod, uri.path.split("/").filter { it.isNotEmpty() }, query,
				if (text.isBlank()) null else json.fromJson(text))
			synchronized(this) { apis.firstNotNullOfOrNull { it.handle(request) } } ?: AmsResponse(404, mapOf("message" to "no such endpoint"))
		} catch (e: Exception) {
			AmsResponse(400, mapOf("message" to e.toString()))
		}
		val bytes = if (response.body == null) ByteArray(0) else json.toJson(response.body).toByteArray()
		exchange.responseHeaders.add("Content-Type", "application/json")
		exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
		exchange.responseBody.use { it.write(bytes) }
	}
}
