/*
 * An active flag plus an optional list of links, which may be null.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LoyaltyStatusApiResponseDto(
  val active: Boolean,
  val links: List<LoyaltyLinkApiResponseDto>?,
)
