/*
 * Converts RConfigV2DTO to and from a JSON object whose 30 keys each hold an RConfigItemDTO that
 * wraps a typed value. When reading, each key is matched by its index in a fixed option list and
 * decoded through one of seven shared nested adapters, and that key's bit is cleared in an Int
 * mask. The mask then picks either the plain constructor or Kotlin's defaults constructor, which
 * is looked up by reflection once and kept in a volatile field. When writing, all 30 keys are
 * emitted in the same order from the DTO's properties, some of which have names that differ from
 * their keys. The option order, the when-branch indexes, the mask bits and the constructor
 * argument order must all stay in step.
 */
package com.jaldeno.atom.data.model.dto.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.math.BigDecimal
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Moshi JsonAdapter for [RConfigV2DTO] in the shape of a generated `GeneratedJsonAdapter`:
 * a presence mask tracks which fields were read, and when any is missing the
 * defaults-aware constructor is invoked reflectively (and cached).
 */
class RConfigV2DTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RConfigV2DTO>() {

    /**
     * The position of each name is the index that selectName returns and the bit that fromJson
     * clears. For example, "voidMaxMinutes" is at index 17, so it clears bit 0x00020000. Adding,
     * removing or reordering a name means changing the matching when branch, the mask constant and
     * both argument lists.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "defaultAmount",
            "cloudTasks",
            "notificationDeviceToken",
            "deviceLang",
            "printerType",
            "printerConfig",
            "cashEnabled",
            "receiptChangeEnabled",
            "printEnabled",
            "changePasswordEnabled",
            "cryptoEnabled",
            "accountPaymentEnabled",
            "paymentGatewayEnabled",
            "tipEnabled",
            "favoriteAmountsEnabled",
            "numericKeyboardEnabled",
            "qrEnabled",
            "voidMaxMinutes",
            "reportLevel",
            "plusOrderEnable",
            "plusCatalogEnable",
            "plusServicesActivationAvailable",
            "appRestrictionSaleTransaction",
            "appRestrictionVoidTransaction",
            "functionsProtectionActive",
            "protectedOperations",
            "functionsProtectionCode",
            "pinApplicationContext",
            "blikPaymentEnabled",
            "blikVoidTimeLimit",
        )

    /**
     * Moshi resolves adapters by type, so one adapter serves every key with the same wrapped type.
     * The last argument only names the field in Moshi's lookup error messages, which is why it can
     * name a property rather than a JSON key.
     */
    private val defaultAmountsAdapter: JsonAdapter<RConfigItemDTO<Array<BigDecimal>>> =
        moshi.adapter(
            Types.newParameterizedType(
                RConfigItemDTO::class.java,
                Types.arrayOf(BigDecimal::class.java),
            ),
            emptySet(),
            "defaultAmounts",
        )

    /**
     * This adapter is shared by the 21 boolean keys, so it is called many times per object. The
     * boxed Boolean type is used so the type argument matches RConfigItemDTO<Boolean> as a
     * reference type.
     */
    private val booleanAdapter: JsonAdapter<RConfigItemDTO<Boolean>> =
        moshi.adapter(
            Types.newParameterizedType(RConfigItemDTO::class.java, Boolean::class.javaObjectType),
            emptySet(),
            "cloudApiEnabled",
        )

    /**
     * This adapter reads and writes five keys: notificationDeviceToken, deviceLang, printerType,
     * printerConfig and functionsProtectionCode.
     */
    private val stringAdapter: JsonAdapter<RConfigItemDTO<String>> =
        moshi.adapter(
            Types.newParameterizedType(RConfigItemDTO::class.java, String::class.java),
            emptySet(),
            "notificationDeviceToken",
        )

    /**
     * This adapter is shared by voidMaxMinutes and blikVoidTimeLimit, and both use the boxed Long
     * type.
     */
    private val longAdapter: JsonAdapter<RConfigItemDTO<Long>> =
        moshi.adapter(
            Types.newParameterizedType(RConfigItemDTO::class.java, Long::class.javaObjectType),
            emptySet(),
            "voidMaxMinutes",
        )

    private val reportLevelAdapter: JsonAdapter<RConfigItemDTO<RConfigReportLevelTypeDTO>> =
        moshi.adapter(
            Types.newParameterizedType(RConfigItemDTO::class.java, RConfigReportLevelTypeDTO::class.java),
            emptySet(),
            "reportLevel",
        )

    /**
     * Wraps an Array<String> and is used only for protectedOperations.
     */
    private val stringArrayAdapter: JsonAdapter<RConfigItemDTO<Array<String>>> =
        moshi.adapter(
            Types.newParameterizedType(RConfigItemDTO::class.java, Types.arrayOf(String::class.java)),
            emptySet(),
            "protectedOperations",
        )

    /**
     * Used only for pinApplicationContext; decoding the wrapped enum-like type is left to whatever
     * adapter Moshi resolves for it.
     */
    private val pinApplicationContextAdapter: JsonAdapter<RConfigItemDTO<RConfigPinApplicationContextTypeDTO>> =
        moshi.adapter(
            Types.newParameterizedType(
                RConfigItemDTO::class.java,
                RConfigPinApplicationContextTypeDTO::class.java,
            ),
            emptySet(),
            "pinApplicationContext",
        )

    /**
     * Holds the defaults constructor after the first read that lacks a key. If two threads race,
     * both look it up and store the same constructor, so the later write changes nothing. Reads
     * where every key is present never touch it.
     */
    @Volatile
    private var constructorCache: Constructor<RConfigV2DTO>? = null

    /**
     * Reads one JSON object into RConfigV2DTO. Keys may arrive in any order. Unknown keys are
     * skipped. A repeated key overwrites the earlier value, and its bit is already clear.
     */
    override fun fromJson(reader: JsonReader): RConfigV2DTO {
        // Each local stays null until its key is read. Nullness alone cannot tell "absent" from
        // "read as null", which is why mask0 exists.
        var defaultAmount: RConfigItemDTO<Array<BigDecimal>>? = null
        var cloudTasks: RConfigItemDTO<Boolean>? = null
        var notificationDeviceToken: RConfigItemDTO<String>? = null
        var deviceLang: RConfigItemDTO<String>? = null
        var printerType: RConfigItemDTO<String>? = null
        var printerConfig: RConfigItemDTO<String>? = null
        var cashEnabled: RConfigItemDTO<Boolean>? = null
        var receiptChangeEnabled: RConfigItemDTO<Boolean>? = null
        var printEnabled: RConfigItemDTO<Boolean>? = null
        var changePasswordEnabled: RConfigItemDTO<Boolean>? = null
        var cryptoEnabled: RConfigItemDTO<Boolean>? = null
        var accountPaymentEnabled: RConfigItemDTO<Boolean>? = null
        var paymentGatewayEnabled: RConfigItemDTO<Boolean>? = null
        var tipEnabled: RConfigItemDTO<Boolean>? = null
        var favoriteAmountsEnabled: RConfigItemDTO<Boolean>? = null
        var numericKeyboardEnabled: RConfigItemDTO<Boolean>? = null
        var qrEnabled: RConfigItemDTO<Boolean>? = null
        var voidMaxMinutes: RConfigItemDTO<Long>? = null
        var reportLevel: RConfigItemDTO<RConfigReportLevelTypeDTO>? = null
        var plusOrderEnable: RConfigItemDTO<Boolean>? = null
        var plusCatalogEnable: RConfigItemDTO<Boolean>? = null
        var plusServicesActivationAvailable: RConfigItemDTO<Boolean>? = null
        var appRestrictionSaleTransaction: RConfigItemDTO<Boolean>? = null
        var appRestrictionVoidTransaction: RConfigItemDTO<Boolean>? = null
        var functionsProtectionActive: RConfigItemDTO<Boolean>? = null
        var protectedOperations: RConfigItemDTO<Array<String>>? = null
        var functionsProtectionCode: RConfigItemDTO<String>? = null
        var pinApplicationContext: RConfigItemDTO<RConfigPinApplicationContextTypeDTO>? = null
        var blikPaymentEnabled: RConfigItemDTO<Boolean>? = null
        var blikVoidTimeLimit: RConfigItemDTO<Long>? = null
        // All bits start set. Reading the key at option index i clears bit i, so a set bit among
        // the low 30 means that key never appeared.
        var mask0 = -1

        // Throws if the next token is not an object. endObject later requires that every entry was
        // consumed, which holds because each branch reads or skips exactly one value.
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for a name not in options. That branch must consume both the name and its
            // value, or the reader would be left mid-entry.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // The bit is cleared whenever the key is present, whatever the nested adapter
                // returns. A key with a null value therefore passes null to the constructor
                // instead of taking the property's default.
                0 -> { defaultAmount = defaultAmountsAdapter.fromJson(reader); mask0 = mask0 and 0x00000001.inv() }
                1 -> { cloudTasks = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00000002.inv() }
                2 -> { notificationDeviceToken = stringAdapter.fromJson(reader); mask0 = mask0 and 0x00000004.inv() }
                3 -> { deviceLang = stringAdapter.fromJson(reader); mask0 = mask0 and 0x00000008.inv() }
                4 -> { printerType = stringAdapter.fromJson(reader); mask0 = mask0 and 0x00000010.inv() }
                5 -> { printerConfig = stringAdapter.fromJson(reader); mask0 = mask0 and 0x00000020.inv() }
                6 -> { cashEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00000040.inv() }
                7 -> { receiptChangeEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00000080.inv() }
                8 -> { printEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00000100.inv() }
                9 -> { changePasswordEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00000200.inv() }
                10 -> { cryptoEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00000400.inv() }
                11 -> { accountPaymentEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00000800.inv() }
                12 -> { paymentGatewayEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00001000.inv() }
                13 -> { tipEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00002000.inv() }
                14 -> { favoriteAmountsEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00004000.inv() }
                15 -> { numericKeyboardEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00008000.inv() }
                16 -> { qrEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00010000.inv() }
                // Index 17 clears bit 17 (0x00020000). From here on the constants keep doubling in
                // step with the index.
                17 -> { voidMaxMinutes = longAdapter.fromJson(reader); mask0 = mask0 and 0x00020000.inv() }
                18 -> { reportLevel = reportLevelAdapter.fromJson(reader); mask0 = mask0 and 0x00040000.inv() }
                19 -> { plusOrderEnable = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00080000.inv() }
                20 -> { plusCatalogEnable = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00100000.inv() }
                21 -> { plusServicesActivationAvailable = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00200000.inv() }
                22 -> { appRestrictionSaleTransaction = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00400000.inv() }
                23 -> { appRestrictionVoidTransaction = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x00800000.inv() }
                24 -> { functionsProtectionActive = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x01000000.inv() }
                25 -> { protectedOperations = stringArrayAdapter.fromJson(reader); mask0 = mask0 and 0x02000000.inv() }
                26 -> { functionsProtectionCode = stringAdapter.fromJson(reader); mask0 = mask0 and 0x04000000.inv() }
                27 -> { pinApplicationContext = pinApplicationContextAdapter.fromJson(reader); mask0 = mask0 and 0x08000000.inv() }
                28 -> { blikPaymentEnabled = booleanAdapter.fromJson(reader); mask0 = mask0 and 0x10000000.inv() }
                // Index 29 clears the highest bit in use, 0x20000000. Bits 30 and 31 are never
                // cleared, so they stay set in every outcome.
                29 -> { blikVoidTimeLimit = longAdapter.fromJson(reader); mask0 = mask0 and 0x20000000.inv() }
            }
        }
        // Fails if the object is not closed at this point, so the method always consumes exactly
        // one complete object.
        reader.endObject()

        // All 30 field bits cleared: every field was present, so the primary constructor is used.
        return if (mask0 == -0x40000000) {
            // Reached only when all 30 keys were present. Arguments follow constructor parameter
            // order, which is the same as the option order here.
            RConfigV2DTO(
                defaultAmount,
                cloudTasks,
                notificationDeviceToken,
                deviceLang,
                printerType,
                printerConfig,
                cashEnabled,
                receiptChangeEnabled,
                printEnabled,
                changePasswordEnabled,
                cryptoEnabled,
                accountPaymentEnabled,
                paymentGatewayEnabled,
                tipEnabled,
                favoriteAmountsEnabled,
                numericKeyboardEnabled,
                qrEnabled,
                voidMaxMinutes,
                reportLevel,
                plusOrderEnable,
                plusCatalogEnable,
                plusServicesActivationAvailable,
                appRestrictionSaleTransaction,
                appRestrictionVoidTransaction,
                functionsProtectionActive,
                protectedOperations,
                functionsProtectionCode,
                pinApplicationContext,
                blikPaymentEnabled,
                blikVoidTimeLimit,
            )
        } else {
            // Generic arguments are erased on the JVM, so all 30 parameters are RConfigItemDTO.
            // They are followed by the Int bit mask and the DefaultConstructorMarker that Kotlin's
            // defaults constructor takes. The result is cached so the lookup happens only on the
            // first incomplete read.
            val constructor =
                constructorCache ?: RConfigV2DTO::class.java.getDeclaredConstructor(
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    RConfigItemDTO::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).also { constructorCache = it }
            // mask0 is passed as-is, so each still-set bit tells Kotlin to use that parameter's
            // default. For example, if only "cloudTasks" is missing, the mask is -0x40000000 or
            // 0x2, and only the second parameter is defaulted. The marker is always null.
            // Exceptions thrown inside the constructor arrive wrapped in
            // InvocationTargetException.
            constructor.newInstance(
                defaultAmount,
                cloudTasks,
                notificationDeviceToken,
                deviceLang,
                printerType,
                printerConfig,
                cashEnabled,
                receiptChangeEnabled,
                printEnabled,
                changePasswordEnabled,
                cryptoEnabled,
                accountPaymentEnabled,
                paymentGatewayEnabled,
                tipEnabled,
                favoriteAmountsEnabled,
                numericKeyboardEnabled,
                qrEnabled,
                voidMaxMinutes,
                reportLevel,
                plusOrderEnable,
                plusCatalogEnable,
                plusServicesActivationAvailable,
                appRestrictionSaleTransaction,
                appRestrictionVoidTransaction,
                functionsProtectionActive,
                protectedOperations,
                functionsProtectionCode,
                pinApplicationContext,
                blikPaymentEnabled,
                blikVoidTimeLimit,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all 30 keys every time, including those whose wrapped values are null, in option
     * order. Output read back by fromJson therefore always takes the plain-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: RConfigV2DTO?) {
        // A null top-level value is rejected here rather than written as JSON null. The message
        // points callers to nullSafe(), which handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Each name must be followed by exactly one value write, so every key/adapter pair below
        // must stay paired for the writer to remain in a valid state.
        writer.beginObject()
        writer.name("defaultAmount")
        // The key is "defaultAmount" but the property read is defaultAmounts. The key matches
        // option index 0, so fromJson can read this output back.
        defaultAmountsAdapter.toJson(writer, value_.defaultAmounts)
        writer.name("cloudTasks")
        // The key "cloudTasks" is filled from the cloudApiEnabled property, matching option index
        // 1.
        booleanAdapter.toJson(writer, value_.cloudApiEnabled)
        writer.name("notificationDeviceToken")
        stringAdapter.toJson(writer, value_.notificationDeviceToken)
        writer.name("deviceLang")
        stringAdapter.toJson(writer, value_.deviceLang)
        writer.name("printerType")
        stringAdapter.toJson(writer, value_.printerType)
        writer.name("printerConfig")
        // The printerConfig key is filled from the printers property.
        stringAdapter.toJson(writer, value_.printers)
        writer.name("cashEnabled")
        booleanAdapter.toJson(writer, value_.cashEnabled)
        writer.name("receiptChangeEnabled")
        booleanAdapter.toJson(writer, value_.receiptChangeEnabled)
        writer.name("printEnabled")
        booleanAdapter.toJson(writer, value_.printEnabled)
        writer.name("changePasswordEnabled")
        booleanAdapter.toJson(writer, value_.changePasswordEnabled)
        writer.name("cryptoEnabled")
        booleanAdapter.toJson(writer, value_.cryptoEnabled)
        writer.name("accountPaymentEnabled")
        booleanAdapter.toJson(writer, value_.accountPaymentEnabled)
        writer.name("paymentGatewayEnabled")
        booleanAdapter.toJson(writer, value_.paymentGatewayEnabled)
        writer.name("tipEnabled")
        booleanAdapter.toJson(writer, value_.tipEnabled)
        writer.name("favoriteAmountsEnabled")
        booleanAdapter.toJson(writer, value_.favoriteAmountsEnabled)
        writer.name("numericKeyboardEnabled")
        booleanAdapter.toJson(writer, value_.numericKeyboardEnabled)
        writer.name("qrEnabled")
        booleanAdapter.toJson(writer, value_.qrEnabled)
        writer.name("voidMaxMinutes")
        // Both Long keys go through the same shared adapter that fromJson uses, so values written
        // here decode the same way.
        longAdapter.toJson(writer, value_.voidMaxMinutes)
        writer.name("reportLevel")
        reportLevelAdapter.toJson(writer, value_.reportLevel)
        writer.name("plusOrderEnable")
        booleanAdapter.toJson(writer, value_.plusOrderEnabled)
        writer.name("plusCatalogEnable")
        booleanAdapter.toJson(writer, value_.plusCatalogEnabled)
        writer.name("plusServicesActivationAvailable")
        booleanAdapter.toJson(writer, value_.plusServicesActivationAvailable)
        writer.name("appRestrictionSaleTransaction")
        booleanAdapter.toJson(writer, value_.restrictedSaleTransaction)
        writer.name("appRestrictionVoidTransaction")
        booleanAdapter.toJson(writer, value_.restrictedVoidTransaction)
        writer.name("functionsProtectionActive")
        booleanAdapter.toJson(writer, value_.functionsProtectionActive)
        writer.name("protectedOperations")
        stringArrayAdapter.toJson(writer, value_.protectedOperations)
        writer.name("functionsProtectionCode")
        stringAdapter.toJson(writer, value_.functionsProtectionCode)
        writer.name("pinApplicationContext")
        pinApplicationContextAdapter.toJson(writer, value_.pinApplicationContext)
        writer.name("blikPaymentEnabled")
        booleanAdapter.toJson(writer, value_.blikPaymentEnabled)
        writer.name("blikVoidTimeLimit")
        longAdapter.toJson(writer, value_.blikVoidTimeLimit)
        // Closes the object only after all 30 entries have been written.
        writer.endObject()
    }

    /**
     * The initial capacity of 34 is the exact length of "GeneratedJsonAdapter(" (21) plus
     * "RConfigV2DTO" (12) plus ")" (1).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RConfigV2DTO").append(')')
    }
}
