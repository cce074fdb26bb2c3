/*
 * Converts LoyaltyLinkApiResponseDto to and from a JSON object for Moshi. fromJson gathers url and
 * linkType into nullable locals and builds the DTO after endObject, so both must be present and
 * non-null. toJson writes url first, then linkType.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoyaltyLinkApiResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoyaltyLinkApiResponseDto>() {
    /**
     * selectName returns the index in this list, so case 0 is url and case 1 is linkType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
        "linkType"
    )

    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "url")

    /**
     * linkType is read and written by the adapter that this Moshi instance supplies for
     * LoyaltyLinkTypeDto.
     */
    private val linkTypeAdapter: JsonAdapter<LoyaltyLinkTypeDto> =
        moshi.adapter(LoyaltyLinkTypeDto::class.java, emptySet(), "linkType")

    override fun fromJson(reader: JsonReader): LoyaltyLinkApiResponseDto {
        var url: String? = null
        var linkType: LoyaltyLinkTypeDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped; a repeated key keeps the last value.
            when (reader.selectName(options)) {
                0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                    reader)
                1 -> linkType = linkTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("linkType", "linkType", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys throw missingProperty here; JSON nulls have already thrown unexpectedNull
        // above.
        return LoyaltyLinkApiResponseDto(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            linkType = linkType ?: throw Util.missingProperty("linkType", "linkType", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
        value_: LoyaltyLinkApiResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.name("linkType")
        linkTypeAdapter.toJson(writer, value_.linkType)
        writer.endObject()
    }

    /**
     * 47 is the exact length: 21 for the prefix, 25 for the class name, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("LoyaltyLinkApiResponseDto").append(')')
    }
}
