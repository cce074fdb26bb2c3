/*
 * Holds one reward amount as an exact BigDecimal, paired with its currency string.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
public data class LoyaltyRewardApiResponseDto(
  val amount: BigDecimal,
  val currency: String,
)
