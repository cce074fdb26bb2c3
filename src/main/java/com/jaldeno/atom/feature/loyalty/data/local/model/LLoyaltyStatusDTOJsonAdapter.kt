/*
 * Converts LLoyaltyStatusDTO to and from a JSON object by hand, using Moshi's streaming reader and
 * writer. Each key is matched against a prebuilt Options table. Each value is passed to a per-type
 * adapter that is fetched from the Moshi instance once, at construction. The DTO is built only
 * after the whole object has been read, so the required fields can be checked both for explicit
 * nulls and for absence.
 */
package com.jaldeno.atom.feature.loyalty.data.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlinx.datetime.Instant

class LLoyaltyStatusDTOJsonAdapter(moshi: Moshi) : JsonAdapter<LLoyaltyStatusDTO>() {

    /**
     * The indexes 0 to 3 that selectName returns follow this order, so the when branches in
     * fromJson must stay in step with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("active", "termsAndConditionsUrl", "privacyPolicyUrl", "updatedAt")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "active")
    /**
     * One String adapter serves both URL fields. It is typed String? so that a null result can be
     * assigned.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "termsAndConditionsUrl")
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "updatedAt")

    /**
     * The locals start as null so that, after the loop, a key that never appeared can be told
     * apart from one that was read.
     */
    override fun fromJson(reader: JsonReader): LLoyaltyStatusDTO {
        reader.beginObject()
        var active: Boolean? = null
        var termsAndConditionsUrl: String? = null
        var privacyPolicyUrl: String? = null
        var updatedAt: Instant? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for active fails at once. A missing key is caught only after the
                // loop.
                0 -> active = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("active", "active", reader)

                1 -> termsAndConditionsUrl = stringAdapter.fromJson(reader)
                2 -> privacyPolicyUrl = stringAdapter.fromJson(reader)
                3 -> updatedAt = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("updatedAt", "updatedAt", reader)
            }
        }
        reader.endObject()
        // A missing required key fails here, while absent URLs simply stay null.
        return LLoyaltyStatusDTO(
            active = active ?: throw Util.missingProperty("active", "active", reader),
            termsAndConditionsUrl = termsAndConditionsUrl,
            privacyPolicyUrl = privacyPolicyUrl,
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader)
        )
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("LLoyaltyStatusDTO").append(')')
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: LLoyaltyStatusDTO?) {
        // A null DTO is refused. Wrapping the adapter with nullSafe() handles nulls before this
        // point.
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The names are written in the same order as options, using the same adapters that
        // fromJson uses.
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, `value_`.active)
        writer.name("termsAndConditionsUrl")
        stringAdapter.toJson(writer, `value_`.termsAndConditionsUrl)
        writer.name("privacyPolicyUrl")
        stringAdapter.toJson(writer, `value_`.privacyPolicyUrl)
        writer.name("updatedAt")
        instantAdapter.toJson(writer, `value_`.updatedAt)
        writer.endObject()
    }
}
