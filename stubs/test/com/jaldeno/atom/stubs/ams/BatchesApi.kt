package com.jaldeno.atom.stubs.ams

/** The stand-in's batches endpoints. */
class BatchesApi(private val server: AmsServer) : AmsApi {
	override fun handle(request: AmsRequest): AmsResponse? = null
}
