/*
 * Reads and writes LoyaltyRewardApiResponseDto as a JSON object with "amount" and "currency" keys.
 * Each value goes through its own adapter, taken from the Moshi instance at construction. fromJson
 * gathers both values in local nullable variables while it walks the object. It builds the DTO
 * only after the object ends and both values have been seen.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class LoyaltyRewardApiResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyRewardApiResponseDto>() {
  /**
   * The order of the names matters: selectName returns 0 for "amount" and 1 for "currency", which
   * matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  /**
   * How amount is parsed and written depends on whichever adapter Moshi resolves for BigDecimal.
   */
  private val amountAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val currencyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  public override fun fromJson(reader: JsonReader): LoyaltyRewardApiResponseDto {
    reader.beginObject()
    var amount: BigDecimal? = null
    var currency: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        1 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key is absent, for example with {"amount": 5}, missingProperty is thrown for
    // currency. The order of keys in the input does not matter.
    return LoyaltyRewardApiResponseDto(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoyaltyRewardApiResponseDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    currencyAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("LoyaltyRewardApiResponseDto").append(')') }
}
