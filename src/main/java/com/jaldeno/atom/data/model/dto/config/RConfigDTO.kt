/*
 * Holds a configuration payload that Moshi reads from JSON, with one nullable property per key.
 * Every property defaults to null, so a key missing from the JSON leaves that property null
 * instead of failing the parse.
 */
package com.jaldeno.atom.data.model.dto.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * With generateAdapter = true, Moshi's code generator builds this adapter at compile time instead
 * of using reflection. Some JSON keys differ from the property names: cloudTasks fills
 * cloudTasksEnabled, printerConfig fills printers as a plain String, and defaultAmount fills
 * favoriteAmounts as a BigDecimal array. blikPaymentEnabled is typed as RConfigItemDTO<Boolean>
 * rather than a bare Boolean.
 */
@JsonClass(generateAdapter = true)
data class RConfigDTO(
    @Json(name = "cloudTasks") val cloudTasksEnabled: Boolean? = null,
    @Json(name = "qrEnabled") val qrEnabled: Boolean? = null,
    @Json(name = "notificationDeviceToken") val notificationDeviceToken: String? = null,
    @Json(name = "deviceLang") val deviceLang: String? = null,
    @Json(name = "printerType") val printerType: RConfigPrinterTypeDTO? = null,
    @Json(name = "printerConfig") val printers: String? = null,
    @Json(name = "numericKeyboardEnabled") val numericKeyboardEnabled: Boolean? = null,
    @Json(name = "defaultAmount") val favoriteAmounts: Array<BigDecimal>? = null,
    @Json(name = "favoriteAmountsEnabled") val favoriteAmountsEnabled: Boolean? = null,
    @Json(name = "tipEnabled") val tipEnabled: Boolean? = null,
    @Json(name = "cashEnabled") val cashEnabled: Boolean? = null,
    @Json(name = "cryptoEnabled") val cryptoEnabled: Boolean? = null,
    @Json(name = "printEnabled") val printEnabled: Boolean? = null,
    @Json(name = "changePasswordEnabled") val changePasswordEnabled: Boolean? = null,
    @Json(name = "receiptChangeEnabled") val receiptChangeEnabled: Boolean? = null,
    @Json(name = "voidMaxMinutes") val voidMaxMinutes: Long? = null,
    @Json(name = "functionsProtectionActive") val functionsProtectionActive: Boolean? = null,
    @Json(name = "protectedOperations") val protectedOperations: Array<String>? = null,
    @Json(name = "functionsProtectionCode") val functionsProtectionCode: String? = null,
    @Json(name = "blikPaymentEnabled") val blikPaymentEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "blikVoidTimeLimit") val blikVoidTimeLimit: Long? = null,
)
