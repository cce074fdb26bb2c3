package com.jaldeno.atom.data.model.dto.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wrapper for Remote Config items that include flags
 * @param T The raw type of the configuration item value
 * @property value The configuration value
 * @property flags The flags associated with this configuration item
 */
@JsonClass(generateAdapter = true)
data class RConfigItemDTO<T>(
    @Json(name = "value") val value: T?,
    @Json(name = "flags") val flags: List<RConfigItemFlagDTO>?,
) {
    /**
     * Checks if this config item carries the RW flag
     * @return True if the item has the RW flag, false otherwise
     */
    fun hasRwFlag(): Boolean = flags?.contains(RConfigItemFlagDTO.RW) ?: false
}
