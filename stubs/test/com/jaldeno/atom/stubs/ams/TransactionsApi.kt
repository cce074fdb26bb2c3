package com.jaldeno.atom.stubs.ams

import java.time.Instant

/**
 * The stand-in's transactions endpoints, computed from the data file's "transactions" list (RTransactionDTO's JSON):
 * GET transactions?page=P&size=S gives page P (from 0) of S transactions, newest transactionDate first;
 * GET transactions/{amsId} gives the transaction with that amsId, or 404.
 */
class TransactionsApi(private val server: AmsServer) : AmsApi {
	override fun handle(request: AmsRequest): AmsResponse? {
		if (request.method != "GET" || request.path.firstOrNull() != "transactions") return null
		val transactions = server.list("transactions")
		return when (request.path.size) {
			1 -> {
				val page = request.query["page"]?.toInt() ?: 0
				val size = request.query["size"]?.toInt() ?: 20
				val sorted = transactions.sortedByDescending { Instant.parse(it["transactionDate"] as String) }
				AmsResponse(200, sorted.drop(page * size).take(size))
			}
			2 -> transactions.firstOrNull { id(it["amsId"]) == request.path[1] }?.let { AmsResponse(200, it) }
				?: AmsResponse(404, mapOf("message" to "no transaction ${request.path[1]}"))
			else -> null
		}
	}

	/** The id as the app writes it in a path: numbers come back from the JSON as Double. */
	private fun id(value: Any?): String = if (value is Double && value % 1 == 0.0) value.toLong().toString() else value.toString()
}
