package com.jaldeno.atom.stubs.ams

import java.math.BigDecimal
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * The stand-in's batches endpoints: batch pages newest first, one batch, the close of the open batch by a
 * BATCH task (close date now, state CLOSED, sums of its transactions by payment type, then a new open
 * batch), the running tasks, the automatic close and the remote config. The README has the format.
 */
class BatchesApi(private val server: AmsServer) : AmsApi {
	override fun handle(request: AmsRequest): AmsResponse? {
		val p = request.path
		if (p.firstOrNull() == "batches" || p.firstOrNull() == "tasks") autoClose()
		return when {
			request.method == "GET" && p == listOf("batches") -> {
				val page = request.query["page"]?.toInt() ?: 0
				val size = request.query["size"]?.toInt() ?: 20
				val all = server.list("batches").sortedByDescending { it["dateFrom"] as String }
				AmsResponse(200, mapOf("page" to page, "last" to ((page + 1) * size >= all.size),
					"batches" to all.drop(page * size).take(size).map { it.withSums() }))
			}
			request.method == "GET" && p == listOf("batches", "auto-close") -> AmsResponse(200, autoCloseSetting())
			request.method == "PUT" && p == listOf("batches", "auto-close") -> {
				@Suppress("UNCHECKED_CAST")
				val setting = (request.body as Map<String, Any?>).toMutableMap()
				// A time that is no HH:mm is refused (400) before it is kept, so later requests still work.
				if (setting["enabled"] == true) LocalTime.parse(setting["time"] as String)
				server.data["autoClose"] = setting
				autoClose()
				AmsResponse(200, autoCloseSetting())
			}
			request.method == "GET" && p.size == 2 && p[0] == "batches" ->
				server.list("batches").find { key(it["id"]) == p[1] }?.let { AmsResponse(200, it.withSums()) }
					?: AmsResponse(404, mapOf("message" to "no batch ${p[1]}"))
			request.method == "GET" && p == listOf("tasks") ->
				AmsResponse(200, server.list("tasks").filter { t -> request.query["state"].let { it == null || it == t["state"] } })
			request.method == "POST" && p == listOf("tasks") -> startTask(request.body as Map<*, *>)
			request.method == "GET" && p == listOf("config") -> AmsResponse(200, server.data["config"] ?: emptyMap<String, Any?>())
			else -> null
		}
	}

	/** A BATCH task closes the open batch at once; it is refused while another task runs. */
	private fun startTask(body: Map<*, *>): AmsResponse {
		if (body["operation"] != "BATCH") return AmsResponse(400, mapOf("message" to "unknown operation ${body["operation"]}"))
		if (server.list("tasks").any { it["state"] == "RUNNING" }) return AmsResponse(409, mapOf("message" to "A payment is in progress"))
		val closed = closeOpenBatch(Instant.now()) ?: return AmsResponse(409, mapOf("message" to "There is no open batch"))
		val task = mutableMapOf<String, Any?>("id" to "task-${server.list("tasks").size + 1}", "operation" to "BATCH",
			"state" to "DONE", "batchId" to closed["id"])
		server.list("tasks").add(task)
		return AmsResponse(200, task + ("batch" to closed))
	}

	private fun closeOpenBatch(at: Instant): Map<String, Any?>? {
		val batches = server.list("batches")
		val open = batches.find { it["state"] == "OPEN" } ?: return null
		open["dateClosed"] = at.toString()
		open["state"] = "CLOSED"
		open["sums"] = sums(open)
		val id = batches.maxOf { key(it["id"]).toLong() } + 1
		batches.add(mutableMapOf("id" to id, "number" to "%04d".format(id), "dateFrom" to at.toString(), "dateClosed" to null,
			"state" to "OPEN", "currency" to open["currency"]))
		return open
	}

	private fun autoCloseSetting(): Map<String, Any?> = server.data["autoClose"] as? Map<String, Any?> ?: mapOf("enabled" to false, "time" to null)

	/** With auto close on, the open batch is closed at the last passing of its time (UTC) since it opened. */
	private fun autoClose() {
		val setting = autoCloseSetting()
		if (setting["enabled"] != true) return
		val now = Instant.now()
		val today = LocalTime.parse(setting["time"] as String).atDate(now.atOffset(ZoneOffset.UTC).toLocalDate()).toInstant(ZoneOffset.UTC)
		val last = if (today.isAfter(now)) today.minusSeconds(86400) else today
		val open = server.list("batches").find { it["state"] == "OPEN" } ?: return
		if (Instant.parse(open["dateFrom"] as String).isBefore(last)) closeOpenBatch(last)
	}

	/**
	 * The batch with its sums: the totals of its approved transactions by payment type (transactionType),
	 * refunds and voids taken off.
	 */
	private fun MutableMap<String, Any?>.withSums(): Map<String, Any?> = this + ("sums" to (this["sums"] ?: sums(this)))

	private fun sums(batch: Map<String, Any?>): Map<String, Double> = server.list("transactions")
		.filter { key(it["amsBatchNumber"]) == key(batch["id"]) && it["status"] == "APPROVED" }
		.groupBy { it["transactionType"].toString() }
		.mapValues { (_, list) ->
			list.sumOf { t -> BigDecimal(t["totalAmount"].toString()).let { if (t["transactionOperation"] in setOf("REFUND", "VOID")) it.negate() else it } }.toDouble()
		}

	/** An id as text: JSON numbers come back as Double, so 2.0 and "2" are the same id. */
	private fun key(value: Any?): String = if (value is Double && value % 1 == 0.0) value.toLong().toString() else value.toString()
}
