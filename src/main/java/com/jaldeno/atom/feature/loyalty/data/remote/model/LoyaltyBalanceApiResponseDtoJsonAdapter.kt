/*
 * Converts LoyaltyBalanceApiResponseDto to and from a JSON object for Moshi. fromJson reads keys
 * into three nullable locals and builds the DTO only after endObject, so each field must be
 * present and non-null. toJson writes the same three keys back in a fixed order, using the same
 * delegate adapters.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class LoyaltyBalanceApiResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoyaltyBalanceApiResponseDto>() {
    /**
     * Order matters here: selectName returns the position in this list, so cases 0, 1 and 2 in
     * fromJson map to amount, currency and gainedLoyalty.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "currency",
        "gainedLoyalty"
    )

    /**
     * Reads and writes both BigDecimal fields, amount and gainedLoyalty.
     */
    private val amountAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
        emptySet(), "amount")

    private val currencyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "currency")

    override fun fromJson(reader: JsonReader): LoyaltyBalanceApiResponseDto {
        var amount: BigDecimal? = null
        var currency: String? = null
        var gainedLoyalty: BigDecimal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are skipped, so extra fields are
            // ignored; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                    "amount", reader)
                1 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
                    "currency", reader)
                2 -> gainedLoyalty = amountAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gainedLoyalty", "gainedLoyalty", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key sent as JSON null has already thrown unexpectedNull above; a key that never
        // appeared throws missingProperty here.
        return LoyaltyBalanceApiResponseDto(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            gainedLoyalty = gainedLoyalty ?:
                    throw Util.missingProperty("gainedLoyalty", "gainedLoyalty", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
        value_: LoyaltyBalanceApiResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("gainedLoyalty")
        amountAdapter.toJson(writer, value_.gainedLoyalty)
        writer.endObject()
    }

    /**
     * Capacity 50 is the exact length: 21 characters of prefix, 28 of class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("LoyaltyBalanceApiResponseDto").append(')')
    }
}
