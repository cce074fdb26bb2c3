package com.jaldeno.atom.stubs.ams

/** The stand-in's loyalty endpoints. */
class LoyaltyApi(private val server: AmsServer) : AmsApi {
	override fun handle(request: AmsRequest): AmsResponse? = null
}
