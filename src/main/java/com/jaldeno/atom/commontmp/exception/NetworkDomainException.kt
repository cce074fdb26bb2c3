package com.jaldeno.atom.commontmp.exception

import com.jaldeno.atom.commontmp.R

/**
 * The domain form of a network failure, shown as a connection or a server error.
 */
class NetworkDomainException(override val cause: NetworkExceptionDTO) : DomainDataSourceException(cause) {
	override val message: String?
		get() = cause.message
	override val translate: Int =
		if (cause is NetworkHttpExceptionDTO) R.string.error_server else R.string.error_network
	override val code: ExceptionCode =
		if (cause is NetworkHttpExceptionDTO) ExceptionCode.HTTP_ERROR else ExceptionCode.NETWORK_ERROR
	override val userException: Boolean = false
}

fun NetworkExceptionDTO.toDomain(): DomainDataSourceException = NetworkDomainException(this)
