/*
 * Holds one JSON configuration payload as a Moshi-parsed data class whose properties are all
 * optional. Each property wraps its value in RConfigItemDTO, typed per setting: Boolean flags,
 * Long limits, String values, arrays of BigDecimal or String, and two enum-like DTO types. The
 * @Json annotations fix the wire keys, so Kotlin property names may differ from the keys. For
 * example, the cloudApiEnabled property reads the key "cloudTasks".
 */
package com.jaldeno.atom.data.model.dto.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class RConfigV2DTO(
    @Json(name = "defaultAmount") val defaultAmounts: RConfigItemDTO<Array<BigDecimal>>? = null,
    @Json(name = "cloudTasks") val cloudApiEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "notificationDeviceToken") val notificationDeviceToken: RConfigItemDTO<String>? = null,
    @Json(name = "deviceLang") val deviceLang: RConfigItemDTO<String>? = null,
    @Json(name = "printerType") val printerType: RConfigItemDTO<String>? = null,
    @Json(name = "printerConfig") val printers: RConfigItemDTO<String>? = null,
    @Json(name = "cashEnabled") val cashEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "receiptChangeEnabled") val receiptChangeEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "printEnabled") val printEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "changePasswordEnabled") val changePasswordEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "cryptoEnabled") val cryptoEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "accountPaymentEnabled") val accountPaymentEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "paymentGatewayEnabled") val paymentGatewayEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "tipEnabled") val tipEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "favoriteAmountsEnabled") val favoriteAmountsEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "numericKeyboardEnabled") val numericKeyboardEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "qrEnabled") val qrEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "voidMaxMinutes") val voidMaxMinutes: RConfigItemDTO<Long>? = null,
    @Json(name = "reportLevel") val reportLevel: RConfigItemDTO<RConfigReportLevelTypeDTO>? = null,
    @Json(name = "plusOrderEnable") val plusOrderEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "plusCatalogEnable") val plusCatalogEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "plusServicesActivationAvailable") val plusServicesActivationAvailable: RConfigItemDTO<Boolean>? = null,
    @Json(name = "appRestrictionSaleTransaction") val restrictedSaleTransaction: RConfigItemDTO<Boolean>? = null,
    @Json(name = "appRestrictionVoidTransaction") val restrictedVoidTransaction: RConfigItemDTO<Boolean>? = null,
    @Json(name = "functionsProtectionActive") val functionsProtectionActive: RConfigItemDTO<Boolean>? = null,
    @Json(name = "protectedOperations") val protectedOperations: RConfigItemDTO<Array<String>>? = null,
    @Json(name = "functionsProtectionCode") val functionsProtectionCode: RConfigItemDTO<String>? = null,
    @Json(name = "pinApplicationContext") val pinApplicationContext: RConfigItemDTO<RConfigPinApplicationContextTypeDTO>? = null,
    @Json(name = "blikPaymentEnabled") val blikPaymentEnabled: RConfigItemDTO<Boolean>? = null,
    @Json(name = "blikVoidTimeLimit") val blikVoidTimeLimit: RConfigItemDTO<Long>? = null
)
