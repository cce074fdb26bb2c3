/*
 * Register request body holding only a non-null email string.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyRegisterApiRequestDto(
    val email: String
)
