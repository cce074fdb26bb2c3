/*
 * Holds a loyalty status that Moshi reads and writes as JSON; only the two URLs may be null.
 */
package com.jaldeno.atom.feature.loyalty.data.local.model

import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

@JsonClass(generateAdapter = true)
data class LLoyaltyStatusDTO(
    val active: Boolean,
    val termsAndConditionsUrl: String?,
    val privacyPolicyUrl: String?,
    val updatedAt: Instant
)
