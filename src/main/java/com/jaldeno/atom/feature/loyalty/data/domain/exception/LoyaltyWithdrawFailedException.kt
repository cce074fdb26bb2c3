/*
 * Represents a failed loyalty withdrawal as a DomainDataSourceException that wraps its cause, with
 * a string resource, an ExceptionCode and userException set to false.
 */
package com.jaldeno.atom.feature.loyalty.data.domain.exception

import com.jaldeno.atom.commontmp.exception.DomainDataSourceException
import com.jaldeno.atom.commontmp.exception.ExceptionCode
import com.jaldeno.atom.feature.loyalty.R

/**
 * The cause is required, while the message defaults to null.
 */
data class LoyaltyWithdrawFailedException(
    override val message: String? = null,
    override val cause: Throwable?
) : DomainDataSourceException(cause) {
    override val translate = R.string.error_withdraw_failed
    override val code: ExceptionCode = ExceptionCode.LOYALTY_WITHDRAW_FAILED
    override val userException: Boolean = false
}
