/*
 * Represents a failed loyalty balance load as a DomainDataSourceException that keeps the
 * underlying cause and supplies a string resource, an ExceptionCode and userException set to
 * false.
 */
package com.jaldeno.atom.feature.loyalty.data.domain.exception

import com.jaldeno.atom.commontmp.exception.DomainDataSourceException
import com.jaldeno.atom.commontmp.exception.ExceptionCode
import com.jaldeno.atom.feature.loyalty.R

/**
 * The cause has no default, so every throw site must pass it.
 */
data class LoyaltyAccountBalanceLoadingFailedException(
    override val message: String? = null,
    override val cause: Throwable?
) : DomainDataSourceException(cause) {
    override val translate: Int = R.string.error_loyalty_balance_unavailable
    override val code: ExceptionCode = ExceptionCode.LOYALTY_LOADING_BALANCE_FAILED
    override val userException: Boolean = false
}
