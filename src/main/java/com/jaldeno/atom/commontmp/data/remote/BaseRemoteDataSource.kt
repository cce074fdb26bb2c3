package com.jaldeno.atom.commontmp.data.remote

import com.github.kittinunf.result.Result
import com.jaldeno.atom.commontmp.data.remote.model.base.RNetworkService
import com.jaldeno.atom.commontmp.exception.NetworkExceptionDTO
import com.jaldeno.atom.commontmp.exception.NetworkHttpExceptionDTO
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CancellationException
import retrofit2.Response

/**
 * Base of the remote data sources: runs service calls and turns their failures into NetworkExceptionDTO.
 */
abstract class BaseRemoteDataSource(protected val moshi: Moshi) {

	abstract val networkService: RNetworkService

	/**
	 * Runs the call; a response with an HTTP error status becomes a NetworkHttpExceptionDTO, any other
	 * failure a NetworkExceptionDTO. Successful responses (2xx, 202 included) are returned as they are.
	 */
	suspend fun <T> safeApiCall(call: suspend () -> T): Result<T, NetworkExceptionDTO> = try {
		val value = call()
		if (value is Response<*> && !value.isSuccessful) {
			Result.failure(NetworkHttpExceptionDTO(value))
		} else {
			Result.success(value)
		}
	} catch (e: CancellationException) {
		throw e
	} catch (e: Exception) {
		Result.failure(NetworkExceptionDTO("$networkService call failed: ${e.message}", e))
	}

	/**
	 * The body of a successful response; throws NetworkHttpExceptionDTO for an error status or no body.
	 */
	fun <T> extractBody(response: Response<T>): T {
		if (!response.isSuccessful) throw NetworkHttpExceptionDTO(response)
		return response.body() ?: throw NetworkHttpExceptionDTO(response)
	}
}
