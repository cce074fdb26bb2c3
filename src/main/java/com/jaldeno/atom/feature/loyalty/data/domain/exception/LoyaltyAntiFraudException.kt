/*
 * Represents a loyalty anti-fraud rejection as a DomainDataSourceException with its own string
 * resource and ExceptionCode.
 */
package com.jaldeno.atom.feature.loyalty.data.domain.exception

import com.jaldeno.atom.commontmp.exception.DomainDataSourceException
import com.jaldeno.atom.commontmp.exception.ExceptionCode
import com.jaldeno.atom.feature.loyalty.R

/**
 * A plain class whose arguments both default to null. It is the only one of these four exceptions
 * that sets userException to true.
 */
class LoyaltyAntiFraudException(
    override val message: String? = null,
    override val cause: Throwable? = null
) : DomainDataSourceException(cause) {
    override val translate: Int = R.string.loyalty_anti_fraud_error
    override val userException: Boolean = true
    override val code: ExceptionCode = ExceptionCode.LOYALTY_ANTI_FRAUD
}
