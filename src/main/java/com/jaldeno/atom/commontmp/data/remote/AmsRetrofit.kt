package com.jaldeno.atom.commontmp.data.remote

import android.content.Context
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the Retrofit client for AMS, the terminal's management server, at the base URL that the
 * app's settings hold.
 */
object AmsRetrofit {
	const val PREFERENCES = "settings"
	const val KEY_BASE_URL = "ams_base_url"
	private const val DEFAULT_BASE_URL = "http://localhost:8080/"

	fun create(context: Context): Retrofit = Retrofit.Builder()
		.baseUrl(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_BASE_URL, DEFAULT_BASE_URL)!!)
		.addConverterFactory(MoshiConverterFactory.create(AppMoshi.moshi))
		.build()
}
