/*
 * Converts between JSON objects and RConfigItemDTO for any value type T. The value key is read
 * through an adapter chosen from the single type argument, and flags is read as a list of
 * RConfigItemFlagDTO. Since the item class takes both fields directly, keys absent from the input
 * simply leave that field null.
 */
package com.jaldeno.atom.data.model.dto.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class RConfigItemDTOJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>,
) : JsonAdapter<RConfigItemDTO<T>>() {
    /**
     * Moshi passes the type arguments of the requested parameterized type, and exactly one, for T,
     * is required; for example, RConfigItemDTO<Boolean> supplies [Boolean].
     */
    init {
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("value", "flags")

    private val valueAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "value")

    private val flagsAdapter: JsonAdapter<List<RConfigItemFlagDTO>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RConfigItemFlagDTO::class.java), emptySet(), "flags")

    /**
     * Unknown keys are skipped, a repeated key keeps its last value, and a missing key stays null,
     * so the constructor is always called directly with no mask.
     */
    override fun fromJson(reader: JsonReader): RConfigItemDTO<T> {
        var value: T? = null
        var flags: List<RConfigItemFlagDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    value = valueAdapter.fromJson(reader)
                }
                1 -> {
                    flags = flagsAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return RConfigItemDTO(
            value,
            flags
        )
    }

    override fun toJson(writer: JsonWriter, `value_`: RConfigItemDTO<T>?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, `value_`.value)
        writer.name("flags")
        flagsAdapter.toJson(writer, `value_`.flags)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RConfigItemDTO").append(')')
    }
}
