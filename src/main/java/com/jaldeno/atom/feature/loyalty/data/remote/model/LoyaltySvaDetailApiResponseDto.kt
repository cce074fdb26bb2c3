/*
 * Describes one sva: a registered flag, balances as reward amount and currency entries, loyalty
 * entries, and a nullable enrollmentStatus.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LoyaltySvaDetailApiResponseDto(
  val registered: Boolean,
  val sva: String,
  val balances: List<LoyaltyRewardApiResponseDto>,
  val loyalty: List<LoyaltyBalanceApiResponseDto>,
  val enrollmentStatus: String?,
)
