package com.jaldeno.atom.commontmp.data.remote

import com.github.kittinunf.result.Result
import com.jaldeno.atom.commontmp.R
import com.jaldeno.atom.commontmp.data.remote.model.base.RNetworkService
import com.jaldeno.atom.commontmp.exception.ExceptionCode
import com.jaldeno.atom.commontmp.exception.NetworkHttpExceptionDTO
import com.jaldeno.atom.commontmp.exception.toDomain
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class BaseRemoteDataSourceTest {

	/**
	 * The anonymous subclass only sets networkService, so the inherited safeApiCall is what runs.
	 */
	private val source = object : BaseRemoteDataSource(AppMoshi.moshi) {
		override val networkService = RNetworkService.AMS
	}

	@Test
	fun httpAndIoFailuresBecomeDomainExceptions() = runBlocking {
		// The 417 response is returned, not thrown, yet it still yields a Failure whose
		// NetworkHttpExceptionDTO keeps the response code.
		val http = source.safeApiCall { Response.error<String>(417, "{}".toResponseBody()) } as Result.Failure
		assertEquals(417, (http.error as NetworkHttpExceptionDTO).httpError.code())
		val httpDomain = http.error.toDomain()
		assertEquals(ExceptionCode.HTTP_ERROR, httpDomain.code)
		assertEquals(R.string.error_server, httpDomain.translate)

		val io = source.safeApiCall<Response<String>> { throw IOException("refused") } as Result.Failure
		val ioDomain = io.error.toDomain()
		assertEquals(ExceptionCode.NETWORK_ERROR, ioDomain.code)
		// The IOException sits two causes deep in the domain exception.
		assertTrue(ioDomain.cause?.cause is IOException)
	}
}
