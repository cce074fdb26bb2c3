/*
 * Carries a balance reply as two non-null BigDecimal amounts and a currency string.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class LoyaltyBalanceApiResponseDto(
    val amount: BigDecimal,
    val currency: String,
    val gainedLoyalty: BigDecimal
)
