/*
 * Maps LoyaltyStatusApiResponseDto to and from JSON with the keys "active" and "links". active
 * must be present and non-null. links is optional: fromJson leaves it null when the key is missing
 * or holds JSON null. The list is handled by an adapter for List of LoyaltyLinkApiResponseDto,
 * built from the Moshi instance at construction.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LoyaltyStatusApiResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyStatusApiResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active", "links")

  private val activeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "active")

  private val linksAdapter: JsonAdapter<List<LoyaltyLinkApiResponseDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LoyaltyLinkApiResponseDto::class.java),
      emptySet(), "links")

  public override fun fromJson(reader: JsonReader): LoyaltyStatusApiResponseDto {
    reader.beginObject()
    var active: Boolean? = null
    var links: List<LoyaltyLinkApiResponseDto>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> active = activeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
            reader)
        // There is no null check here, so "links": null and a missing links key both result in
        // null links.
        1 -> links = linksAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoyaltyStatusApiResponseDto(
        active = active ?: throw Util.missingProperty("active", "active", reader),
        links = links
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoyaltyStatusApiResponseDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    activeAdapter.toJson(writer, value_.active)
    writer.name("links")
    // The "links" name is written even when links is null; what follows it depends on linksAdapter
    // and on the writer's null settings.
    linksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("LoyaltyStatusApiResponseDto").append(')') }
}
