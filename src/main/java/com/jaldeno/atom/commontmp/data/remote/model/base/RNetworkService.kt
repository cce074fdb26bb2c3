package com.jaldeno.atom.commontmp.data.remote.model.base

/**
 * The remote services a data source talks to.
 */
enum class RNetworkService {
	AMS,
}
