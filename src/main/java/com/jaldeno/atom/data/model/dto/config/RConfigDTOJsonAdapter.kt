/*
 * Converts between JSON objects and RConfigDTO with Moshi, using one fixed set of 21 keys. Reading
 * fills one local per key through typed delegate adapters built once from the Moshi instance. A
 * bit mask records which keys were seen, and the mask then decides between calling the constructor
 * directly and reflectively calling the defaults-aware constructor, so absent keys take
 * RConfigDTO's default values. Writing emits every key in the same order as the options table. The
 * only state shared between calls is the cached constructor.
 */
package com.jaldeno.atom.data.model.dto.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

/**
 * Each delegate adapter is created once here and reused for every read and write, so one instance
 * of this adapter serves all RConfigDTO conversions for its Moshi.
 */
class RConfigDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RConfigDTO>() {
    /**
     * The index of each name is what selectName returns and also fixes the mask bit cleared in
     * fromJson. That bit must match the parameter's position in RConfigDTO's constructor, so
     * reordering keys here means reordering branches and bits too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cloudTasks", "qrEnabled", "notificationDeviceToken", "deviceLang", "printerType", "printerConfig", "numericKeyboardEnabled", "defaultAmount", "favoriteAmountsEnabled", "tipEnabled", "cashEnabled", "cryptoEnabled", "printEnabled", "changePasswordEnabled", "receiptChangeEnabled", "voidMaxMinutes", "functionsProtectionActive", "protectedOperations", "functionsProtectionCode", "blikPaymentEnabled", "blikVoidTimeLimit")

    /**
     * One nullable Boolean adapter serves every flag field. Asking for the boxed type lets a JSON
     * null be read as null instead of failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "cloudTasksEnabled")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "notificationDeviceToken")

    private val printerTypeAdapter: JsonAdapter<RConfigPrinterTypeDTO?> = moshi.adapter(RConfigPrinterTypeDTO::class.java, emptySet(), "printerType")

    private val decimalArrayAdapter: JsonAdapter<Array<BigDecimal>?> = moshi.adapter(Types.arrayOf(BigDecimal::class.java), emptySet(), "favoriteAmounts")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "voidMaxMinutes")

    private val stringArrayAdapter: JsonAdapter<Array<String>?> = moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "protectedOperations")

    /**
     * The parameterized type RConfigItemDTO<Boolean> is requested, so the item's value is decoded
     * as a boxed Boolean.
     */
    private val itemBooleanAdapter: JsonAdapter<RConfigItemDTO<Boolean>?> = moshi.adapter(Types.newParameterizedType(RConfigItemDTO::class.java, Boolean::class.javaObjectType), emptySet(), "blikPaymentEnabled")

    @Volatile
    private var constructorRef: Constructor<RConfigDTO>? = null

    /**
     * Any key may be absent, null or repeated. A repeated key overwrites the earlier value, and an
     * explicit null still counts as present, so it replaces the default instead of falling back to
     * it.
     */
    override fun fromJson(reader: JsonReader): RConfigDTO {
        var cloudTasksEnabled: Boolean? = null
        var qrEnabled: Boolean? = null
        var notificationDeviceToken: String? = null
        var deviceLang: String? = null
        var printerType: RConfigPrinterTypeDTO? = null
        var printerConfig: String? = null
        var numericKeyboardEnabled: Boolean? = null
        var defaultAmount: Array<BigDecimal>? = null
        var favoriteAmountsEnabled: Boolean? = null
        var tipEnabled: Boolean? = null
        var cashEnabled: Boolean? = null
        var cryptoEnabled: Boolean? = null
        var printEnabled: Boolean? = null
        var changePasswordEnabled: Boolean? = null
        var receiptChangeEnabled: Boolean? = null
        var voidMaxMinutes: Long? = null
        var functionsProtectionActive: Boolean? = null
        var protectedOperations: Array<String>? = null
        var functionsProtectionCode: String? = null
        var blikPaymentEnabled: RConfigItemDTO<Boolean>? = null
        var blikVoidTimeLimit: Long? = null
        // Starts with all 32 bits set, and each branch clears the bit at its option index. A bit
        // still set after the loop marks a key that never appeared; only bits 0 to 20 are used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value together, so the reader stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cloudTasksEnabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    qrEnabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    notificationDeviceToken = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    deviceLang = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    printerType = printerTypeAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    printerConfig = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    numericKeyboardEnabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    defaultAmount = decimalArrayAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    favoriteAmountsEnabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    tipEnabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    cashEnabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    cryptoEnabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    printEnabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }
                13 -> {
                    changePasswordEnabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00002000.inv()
                }
                14 -> {
                    receiptChangeEnabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00004000.inv()
                }
                15 -> {
                    voidMaxMinutes = longAdapter.fromJson(reader)
                    mask = mask and 0x00008000.inv()
                }
                16 -> {
                    functionsProtectionActive = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00010000.inv()
                }
                17 -> {
                    protectedOperations = stringArrayAdapter.fromJson(reader)
                    mask = mask and 0x00020000.inv()
                }
                18 -> {
                    functionsProtectionCode = stringAdapter.fromJson(reader)
                    mask = mask and 0x00040000.inv()
                }
                19 -> {
                    blikPaymentEnabled = itemBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00080000.inv()
                }
                20 -> {
                    blikVoidTimeLimit = longAdapter.fromJson(reader)
                    // Bit 20 is the highest one used, so bits 0 to 20 together form 0x001FFFFF,
                    // the value tested after the loop.
                    mask = mask and 0x00100000.inv()
                }
            }
        }
        reader.endObject()
        // This is equal only when all 21 low bits were cleared, meaning every key appeared. For
        // example, JSON holding just qrEnabled leaves mask at -1 and ~0x2, which is 0xFFFFFFFD, so
        // control goes to the reflective branch.
        if (mask == 0x001FFFFF.inv()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RConfigDTO(
                cloudTasksEnabled,
                qrEnabled,
                notificationDeviceToken,
                deviceLang,
                printerType,
                printerConfig,
                numericKeyboardEnabled,
                defaultAmount,
                favoriteAmountsEnabled,
                tipEnabled,
                cashEnabled,
                cryptoEnabled,
                printEnabled,
                changePasswordEnabled,
                receiptChangeEnabled,
                voidMaxMinutes,
                functionsProtectionActive,
                protectedOperations,
                functionsProtectionCode,
                blikPaymentEnabled,
                blikVoidTimeLimit
            )
        } else {
            // Reflectively invoke the synthetic constructor, and we're done
            val localConstructor: Constructor<RConfigDTO> = this.constructorRef ?: RConfigDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, String::class.java, RConfigPrinterTypeDTO::class.java, String::class.java, Boolean::class.javaObjectType, Array<BigDecimal>::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Long::class.javaObjectType, Boolean::class.javaObjectType, Array<String>::class.java, String::class.java, RConfigItemDTO::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Storing the result lets later reads with missing keys skip
                // getDeclaredConstructor.
                this.constructorRef = it
            }
            // Passes the mask as the extra int argument, so every parameter whose bit is still set
            // takes RConfigDTO's default value and the null passed for it is ignored. The final
            // null fills the marker parameter. In the qrEnabled-only example, qrEnabled comes from
            // JSON and the other 20 parameters use their defaults.
            return localConstructor.newInstance(
                cloudTasksEnabled,
                qrEnabled,
                notificationDeviceToken,
                deviceLang,
                printerType,
                printerConfig,
                numericKeyboardEnabled,
                defaultAmount,
                favoriteAmountsEnabled,
                tipEnabled,
                cashEnabled,
                cryptoEnabled,
                printEnabled,
                changePasswordEnabled,
                receiptChangeEnabled,
                voidMaxMinutes,
                functionsProtectionActive,
                protectedOperations,
                functionsProtectionCode,
                blikPaymentEnabled,
                blikVoidTimeLimit,
                mask,
                null
            )
        }
    }

    /**
     * Null input is rejected rather than written as JSON null. Every key is then written in
     * options-table order, each through the same delegate adapter fromJson uses.
     */
    override fun toJson(writer: JsonWriter, `value_`: RConfigDTO?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The property cloudTasksEnabled is written under the key cloudTasks, the same first name
        // fromJson reads, so output can be read back by this adapter.
        writer.name("cloudTasks")
        booleanAdapter.toJson(writer, `value_`.cloudTasksEnabled)
        writer.name("qrEnabled")
        booleanAdapter.toJson(writer, `value_`.qrEnabled)
        writer.name("notificationDeviceToken")
        stringAdapter.toJson(writer, `value_`.notificationDeviceToken)
        writer.name("deviceLang")
        stringAdapter.toJson(writer, `value_`.deviceLang)
        writer.name("printerType")
        printerTypeAdapter.toJson(writer, `value_`.printerType)
        writer.name("printerConfig")
        stringAdapter.toJson(writer, `value_`.printerConfig)
        writer.name("numericKeyboardEnabled")
        booleanAdapter.toJson(writer, `value_`.numericKeyboardEnabled)
        writer.name("defaultAmount")
        decimalArrayAdapter.toJson(writer, `value_`.defaultAmount)
        writer.name("favoriteAmountsEnabled")
        booleanAdapter.toJson(writer, `value_`.favoriteAmountsEnabled)
        writer.name("tipEnabled")
        booleanAdapter.toJson(writer, `value_`.tipEnabled)
        writer.name("cashEnabled")
        // The keys cashEnabled, changePasswordEnabled, blikPaymentEnabled and blikVoidTimeLimit
        // are written from the properties with the Value suffix, here cashEnabledValue. The other
        // keys use properties named exactly like their constructor parameters.
        booleanAdapter.toJson(writer, `value_`.cashEnabledValue)
        writer.name("cryptoEnabled")
        booleanAdapter.toJson(writer, `value_`.cryptoEnabled)
        writer.name("printEnabled")
        booleanAdapter.toJson(writer, `value_`.printEnabled)
        writer.name("changePasswordEnabled")
        booleanAdapter.toJson(writer, `value_`.changePasswordEnabledValue)
        writer.name("receiptChangeEnabled")
        booleanAdapter.toJson(writer, `value_`.receiptChangeEnabled)
        writer.name("voidMaxMinutes")
        longAdapter.toJson(writer, `value_`.voidMaxMinutes)
        writer.name("functionsProtectionActive")
        booleanAdapter.toJson(writer, `value_`.functionsProtectionActive)
        writer.name("protectedOperations")
        stringArrayAdapter.toJson(writer, `value_`.protectedOperations)
        writer.name("functionsProtectionCode")
        stringAdapter.toJson(writer, `value_`.functionsProtectionCode)
        writer.name("blikPaymentEnabled")
        itemBooleanAdapter.toJson(writer, `value_`.blikPaymentEnabledValue)
        writer.name("blikVoidTimeLimit")
        longAdapter.toJson(writer, `value_`.blikVoidTimeLimitValue)
        writer.endObject()
    }

    /**
     * The text names only the target class; 32 is just the builder's starting capacity.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("RConfigDTO").append(')')
    }
}
