package com.jaldeno.atom.stubs.ams

/**
 * The stand-in's loyalty endpoints, computed from the data file's "loyaltyAccounts" and
 * "loyaltyStatus" (README). {id} is an account's svaTokenHash or svaToken.
 */
class LoyaltyApi(private val server: AmsServer) : AmsApi {
	/** Polls seen so far per account and transaction. */
	private val polls = mutableMapOf<String, Int>()

	override fun handle(request: AmsRequest): AmsResponse? {
		val path = request.path
		if (path.firstOrNull() != "loyalty") return null
		if (request.method == "GET" && path == listOf("loyalty", "status")) {
			return AmsResponse(200, server.data["loyaltyStatus"] ?: mapOf("active" to false, "links" to emptyList<Any>()))
		}
		if (path.size < 4 || path[1] != "accounts") return null
		val account = server.list("loyaltyAccounts").firstOrNull { path[2] == it["svaTokenHash"] || path[2] == it["svaToken"] }
			?: return AmsResponse(404, mapOf("message" to "no loyalty account ${path[2]}"))
		return when {
			request.method == "GET" && path[3] == "transactions" && path.size == 6 && path[5] == "poll" -> {
				val key = "${path[2]}/${path[4]}"
				val seen = polls.getOrDefault(key, 0)
				polls[key] = seen + 1
				if (account["antiFraud"] == true) AmsResponse(417, mapOf("message" to "anti-fraud check failed"))
				else AmsResponse(if (seen < ((account["pendingPolls"] as Double?) ?: 0.0)) 202 else 200, detail(account))
			}
			request.method == "GET" && path[3] == "transactions" && path.size == 5 ->
				if (account["antiFraud"] == true) AmsResponse(417, mapOf("message" to "anti-fraud check failed"))
				else AmsResponse(200, detail(account))
			request.method == "POST" && path[3] == "register" -> {
				val email = (request.body as Map<*, *>)["email"] as String
				if (!email.contains("@")) return AmsResponse(400, mapOf("message" to "invalid e-mail"))
				account["registered"] = true
				account["email"] = email
				account["enrollmentStatus"] = "ENROLLED"
				AmsResponse(200, mapOf("registered" to true))
			}
			request.method == "POST" && path[3] == "redeem" -> redeem(account, request.body as Map<*, *>)
			else -> null
		}
	}

	/** The account as LoyaltySvaDetailApiResponseDto: balances are its rewards, loyalty its points. */
	private fun detail(account: Map<String, Any?>) = mapOf(
		"registered" to (account["registered"] == true),
		"sva" to account["svaToken"],
		"balances" to (account["balances"] ?: emptyList<Any>()),
		"loyalty" to listOf(mapOf("amount" to points(account["points"]), "currency" to (account["pointsUnit"] ?: "points"),
			"gainedLoyalty" to points(account["gainedPoints"]))),
		"enrollmentStatus" to account["enrollmentStatus"]
	)

	/** Points are whole numbers (the data file's numbers come as Double). */
	private fun points(value: Any?): Long = (value as Double? ?: 0.0).toLong()

	/** Lowers the balance in the request's currency; refuses more than it holds. */
	@Suppress("UNCHECKED_CAST")
	private fun redeem(account: MutableMap<String, Any?>, body: Map<*, *>): AmsResponse {
		val amount = body["amount"].toString().toDouble()
		val balance = (account["balances"] as List<MutableMap<String, Any?>>?).orEmpty().firstOrNull { it["currency"] == body["currency"] }
		val held = balance?.get("amount") as Double? ?: 0.0
		if (balance == null || amount <= 0 || amount > held) {
			return AmsResponse(422, mapOf("message" to "cannot redeem $amount ${body["currency"]}, the account holds $held"))
		}
		balance["amount"] = held - amount
		return AmsResponse(200, mapOf("amount" to amount, "currency" to body["currency"], "balance" to held - amount))
	}
}
