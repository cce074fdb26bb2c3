/*
 * Converts LoyaltyRedeemApiRequestDto to and from a JSON object for Moshi. Three delegate adapters
 * cover the four fields, because one String adapter serves both currency and track2Token. fromJson
 * collects the fields into nullable locals and builds the DTO after endObject, so all four keys
 * must be present and non-null. toJson writes amount, currency, transactionId and track2Token in
 * that order.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class LoyaltyRedeemApiRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoyaltyRedeemApiRequestDto>() {
    /**
     * Indices 0 to 3 in fromJson follow this list's order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "currency",
        "transactionId",
        "track2Token"
    )

    private val amountAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
        emptySet(), "amount")

    /**
     * Also reads and writes track2Token, since both fields are plain strings.
     */
    private val currencyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "currency")

    /**
     * transactionId is read and written by the adapter that this Moshi instance supplies for
     * AmsTransactionID.
     */
    private val transactionIdAdapter: JsonAdapter<AmsTransactionID> =
        moshi.adapter(AmsTransactionID::class.java, emptySet(), "transactionId")

    override fun fromJson(reader: JsonReader): LoyaltyRedeemApiRequestDto {
        var amount: BigDecimal? = null
        var currency: String? = null
        var transactionId: AmsTransactionID? = null
        var track2Token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and their name and value are skipped; a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                    "amount", reader)
                1 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
                    "currency", reader)
                2 -> transactionId = transactionIdAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("transactionId", "transactionId", reader)
                3 -> track2Token = currencyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("track2Token", "track2Token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each key that never appeared throws missingProperty here, naming the first one missing
        // in field order.
        return LoyaltyRedeemApiRequestDto(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            transactionId = transactionId ?: throw Util.missingProperty("transactionId",
        "transactionId", reader),
            track2Token = track2Token ?: throw Util.missingProperty("track2Token", "track2Token",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter,
        value_: LoyaltyRedeemApiRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null value has already been rejected above; wrapping this adapter with nullSafe writes
        // null instead.
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("transactionId")
        transactionIdAdapter.toJson(writer, value_.transactionId)
        writer.name("track2Token")
        currencyAdapter.toJson(writer, value_.track2Token)
        writer.endObject()
    }

    /**
     * 48 is the exact length: 21 for the prefix, 26 for the class name, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("LoyaltyRedeemApiRequestDto").append(')')
    }
}
