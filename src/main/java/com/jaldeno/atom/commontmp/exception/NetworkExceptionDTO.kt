package com.jaldeno.atom.commontmp.exception

import retrofit2.Response
import retrofit2.HttpException

/**
 * A failed call to a remote service: the request did not complete (I/O, parsing).
 */
open class NetworkExceptionDTO(message: String?, cause: Throwable?) : Exception(message, cause)

/**
 * The service answered with an HTTP error status; httpError is its response.
 */
class NetworkHttpExceptionDTO(val httpError: Response<*>) :
	NetworkExceptionDTO("HTTP ${httpError.code()} ${httpError.message()}", HttpException(httpError))
