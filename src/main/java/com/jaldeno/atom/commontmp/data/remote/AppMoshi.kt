package com.jaldeno.atom.commontmp.data.remote

import com.squareup.moshi.Moshi

/**
 * The app's one Moshi instance: every JSON adapter the DTO adapters ask for is registered here.
 */
object AppMoshi {
	val moshi: Moshi = Moshi.Builder().build()
}
