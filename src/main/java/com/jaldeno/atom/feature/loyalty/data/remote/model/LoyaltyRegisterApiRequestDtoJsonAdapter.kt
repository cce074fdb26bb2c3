/*
 * Converts LoyaltyRegisterApiRequestDto to and from a JSON object with a single "email" key,
 * passing the string value through an adapter taken from the Moshi instance at construction.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoyaltyRegisterApiRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyRegisterApiRequestDto>() {
  /**
   * selectName returns 0 for "email" and -1 for any other key, which is then skipped along with
   * its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val emailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  public override fun fromJson(reader: JsonReader): LoyaltyRegisterApiRequestDto {
    reader.beginObject()
    var email: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for email throws here instead of being stored, so a key that is present but
        // null and a key that is missing raise different errors.
        0 -> email = emailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object has been read; if the email key appears twice, the last
    // value read is kept.
    return LoyaltyRegisterApiRequestDto(
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoyaltyRegisterApiRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    emailAdapter.toJson(writer, value_.email)
    writer.endObject()
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("LoyaltyRegisterApiRequestDto").append(')') }
}
