/*
 * Redeem request body: a BigDecimal amount, a currency string, an AmsTransactionID and a
 * track2Token string, all non-null.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class LoyaltyRedeemApiRequestDto(
    val amount: BigDecimal,
    val currency: String,
    val transactionId: AmsTransactionID,
    val track2Token: String
)
