/*
 * Reports that an SVA token is missing by returning a fixed string resource and exception code,
 * and marks itself as not a user exception.
 */
package com.jaldeno.atom.data.model.domain.exception

import com.jaldeno.atom.R
import com.jaldeno.atom.commontmp.exception.DomainDataSourceException
import com.jaldeno.atom.commontmp.exception.ExceptionCode

data class MissingSvaTokenException(override val message: String? = null, override val cause: Throwable?) :
	DomainDataSourceException(cause = cause) {

	override val translate: Int
		get() = R.string.error_missing_sva_token
	override val code: ExceptionCode
		get() = ExceptionCode.MISSING_SVA_TOKEN_ERROR

	override val userException: Boolean
		get() = false
}
