package com.jaldeno.atom.commontmp.exception

import androidx.annotation.StringRes

/**
 * A failure as the app's screens see it: translate is the string resource of the text shown to the user,
 * code identifies the failure, and userException tells a user's mistake from a system failure.
 */
abstract class DomainDataSourceException(cause: Throwable?) : Exception(cause) {
	@get:StringRes
	abstract val translate: Int
	abstract val code: ExceptionCode
	abstract val userException: Boolean
}
