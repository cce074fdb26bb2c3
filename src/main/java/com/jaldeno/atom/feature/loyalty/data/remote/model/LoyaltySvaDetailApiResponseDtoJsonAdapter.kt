/*
 * Converts between JSON objects and LoyaltySvaDetailApiResponseDto through Moshi. The constructor
 * gets one delegate adapter per property from the given Moshi instance. fromJson matches each name
 * against a fixed options table, stores decoded values in nullable locals and builds the DTO only
 * after the object closes. toJson writes the same five keys in a fixed order. The companion key
 * constants are shared by both directions, so renaming one changes reading and writing together.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LoyaltySvaDetailApiResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltySvaDetailApiResponseDto>() {
    /**
     * The order of these keys sets the indices that selectName returns, which the when branches in
     * fromJson read as 0 to 4. Reordering this list without reordering those branches would send
     * values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        KEY_REGISTERED,
        KEY_SVA,
        KEY_BALANCES,
        KEY_LOYALTY,
        KEY_ENROLLMENT_STATUS
    )

    /**
     * The primitive boolean type is used, so the delegate expects a JSON true or false for this
     * key.
     */
    private val registeredAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), KEY_REGISTERED)

    private val svaAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),  KEY_SVA)

    private val balancesAdapter: JsonAdapter<List<LoyaltyRewardApiResponseDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            LoyaltyRewardApiResponseDto::class.java
        ), emptySet(), KEY_BALANCES
    )

    private val loyaltyAdapter: JsonAdapter<List<LoyaltyBalanceApiResponseDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            LoyaltyBalanceApiResponseDto::class.java
        ),
        emptySet(),
        KEY_LOYALTY
    )

    /**
     * This is the only property that is not required. It is declared nullable, and fromJson
     * assigns it without a null check.
     */
    private val enrollmentStatusAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        KEY_ENROLLMENT_STATUS
    )

    /**
     * If a key appears twice, the later value overwrites the earlier one. For
     * {"registered":true,"sva":"x","balances":[],"loyalty":[],"foo":1}, "foo" maps to -1 and is
     * skipped, and enrollmentStatus stays null.
     */
    override fun fromJson(reader: JsonReader): LoyaltySvaDetailApiResponseDto {
        reader.beginObject()
        var registeredFlag: Boolean? = null
        var svaValue: String? = null
        var balancesList: List<LoyaltyRewardApiResponseDto>? = null
        var loyaltyList: List<LoyaltyBalanceApiResponseDto>? = null
        var enrollmentStatusValue: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here as unexpectedNull, before
                // the missing-key checks run.
                0 -> registeredFlag = registeredAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "registered",
                    KEY_REGISTERED,
                    reader
                )
                1 -> svaValue = svaAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sva",
                    KEY_SVA,
                    reader
                )
                2 -> balancesList = balancesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "balances",
                    KEY_BALANCES,
                    reader
                )
                3 -> loyaltyList = loyaltyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "loyalty",
                    KEY_LOYALTY,
                    reader
                )
                4 -> enrollmentStatusValue = enrollmentStatusAdapter.fromJson(reader)
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run only after endObject, so an absent required key is reported as
        // missingProperty once the whole object has been read.
        return LoyaltySvaDetailApiResponseDto(
            registered = registeredFlag
                ?: throw Util.missingProperty(
                    "registered",
                    KEY_REGISTERED,
                    reader
                ),
            sva = svaValue
                ?: throw Util.missingProperty(
                    "sva",
                    KEY_SVA,
                    reader
                ),
            balances = balancesList
                ?: throw Util.missingProperty(
                    "balances",
                    KEY_BALANCES,
                    reader
                ),
            loyalty = loyaltyList
                ?: throw Util.missingProperty(
                    KEY_LOYALTY,
                    KEY_LOYALTY,
                    reader
                ),
            enrollmentStatus = enrollmentStatusValue
        )
    }

    /**
     * A null DTO is rejected instead of being written as JSON null. All five names are written
     * every time, including enrollmentStatus when its value is null.
     */
    override fun toJson(writer: JsonWriter, dto: LoyaltySvaDetailApiResponseDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name(KEY_REGISTERED)
        registeredAdapter.toJson(writer, dto.registered)

        writer.name(KEY_SVA)
        svaAdapter.toJson(writer, dto.sva)

        writer.name(KEY_BALANCES)
        balancesAdapter.toJson(writer, dto.balances)

        writer.name(KEY_LOYALTY)
        loyaltyAdapter.toJson(writer, dto.loyalty)

        writer.name(KEY_ENROLLMENT_STATUS)
        enrollmentStatusAdapter.toJson(writer, dto.enrollmentStatus)

        writer.endObject()
    }

    override fun toString(): String {
        // The 52 is only the initial capacity of the builder and does not limit the length of the
        // result.
        return buildString(52) {
            append("GeneratedJsonAdapter(")
            append("LoyaltySvaDetailApiResponseDto")
            append(')')
        }
    }

    private companion object {
        const val KEY_REGISTERED: String = "registered"
        const val KEY_SVA: String = "sva"
        const val KEY_BALANCES: String = "balances"
        const val KEY_LOYALTY: String = "loyalty"
        const val KEY_ENROLLMENT_STATUS: String = "enrollmentStatus"
    }
}
