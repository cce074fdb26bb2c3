package com.jaldeno.atom.stubs.ams

/** The stand-in's transactions endpoints. */
class TransactionsApi(private val server: AmsServer) : AmsApi {
	override fun handle(request: AmsRequest): AmsResponse? = null
}
