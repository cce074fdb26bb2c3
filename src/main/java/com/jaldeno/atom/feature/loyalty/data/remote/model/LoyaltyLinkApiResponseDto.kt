/*
 * Carries a link reply: a url string and its link type.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyLinkApiResponseDto(
    val url: String,
    val linkType: LoyaltyLinkTypeDto
)
