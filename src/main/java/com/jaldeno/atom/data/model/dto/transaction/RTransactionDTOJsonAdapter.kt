/*
 * Converts RTransactionDTO to and from a JSON object whose names partly differ from the
 * properties: amsBatchNumber, cloudTaskId, transactionDate, status, transactionOperation,
 * pinMessage and orderId hold amsBatchID, amsTaskID, amsDate, amsState, amsOperation, pinState and
 * amsOrderId. The constructor fetches one adapter per value type from the given Moshi, which must
 * supply Instant, BigDecimal, Currency and the AMS ID types, as AppMoshi does. fromJson gathers
 * values into locals by the index that selectName returns and builds the DTO once the object ends.
 */
package com.jaldeno.atom.data.model.dto.transaction

import com.jaldeno.atom.commontmp.model.base.AmsBatchID
import com.jaldeno.atom.commontmp.model.base.AmsOrderID
import com.jaldeno.atom.commontmp.model.base.AmsTaskID
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.commontmp.model.base.CommunicationID
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.util.Currency
import kotlinx.datetime.Instant

class RTransactionDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RTransactionDTO>() {
    /**
     * Each name's position is the index that selectName returns, and fromJson branches on those
     * indices, so inserting or reordering a name means renumbering the branches; for example,
     * "status" at index 7 fills amsState.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amsId",
        "amsBatchNumber",
        "cloudTaskId",
        "amsBatchDate",
        "transactionId",
        "communicationId",
        "transactionDate",
        "status",
        "transactionOperation",
        "totalAmount",
        "currency",
        "transactionType",
        "invoiceNumber",
        "receiptNumber",
        "pinMessage",
        "cardHolderVerificationMethod",
        "orderId",
        "blikCode",
        "blikTransactionRef"
    )

    /**
     * The last argument names the field in Moshi's lookup error messages; it plays no part in
     * matching JSON names.
     */
    private val amsTransactionIDAdapter: JsonAdapter<AmsTransactionID> = moshi.adapter(AmsTransactionID::class.java, emptySet(),
        "amsId")

    private val nullableAmsBatchIDAdapter: JsonAdapter<AmsBatchID?> = moshi.adapter(AmsBatchID::class.java, emptySet(),
        "amsBatchID")

    private val nullableAmsTaskIDAdapter: JsonAdapter<AmsTaskID?> = moshi.adapter(AmsTaskID::class.java, emptySet(),
        "amsTaskID")

    private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(),
        "amsBatchDate")

    /**
     * One String adapter serves transactionId, invoiceNumber, receiptNumber, blikCode and
     * blikTransactionRef.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "transactionId")

    private val nullableCommunicationIDAdapter: JsonAdapter<CommunicationID?> = moshi.adapter(CommunicationID::class.java, emptySet(),
        "communicationId")

    /**
     * This is the same Instant lookup as nullableInstantAdapter; transactionDate is made required
     * only by the null checks in fromJson.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
        "amsDate")

    private val stateDTOAdapter: JsonAdapter<RTransactionStateDTO> = moshi.adapter(RTransactionStateDTO::class.java, emptySet(),
        "amsState")

    private val nullablePaymentOperationDTOAdapter: JsonAdapter<RTransactionPaymentOperationDTO?> = moshi.adapter(RTransactionPaymentOperationDTO::class.java, emptySet(),
        "amsOperation")

    /**
     * With AppMoshi, the BigDecimal is read from the number's text, so a total of 12.30 keeps its
     * scale instead of passing through Double.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(),
        "totalAmount")

    /**
     * With AppMoshi, the currency is a code such as "EUR", read by Currency.getInstance, which
     * throws for an unknown code.
     */
    private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(Currency::class.java, emptySet(),
        "currency")

    private val paymentTypeDTOAdapter: JsonAdapter<RTransactionPaymentTypeDTO> = moshi.adapter(RTransactionPaymentTypeDTO::class.java, emptySet(),
        "transactionType")

    private val nullablePinStateDTOAdapter: JsonAdapter<RTransactionPinStateDTO?> = moshi.adapter(RTransactionPinStateDTO::class.java, emptySet(),
        "pinState")

    private val nullableCardHolderVerificationMethodDTOAdapter: JsonAdapter<RTransactionCardHolderVerificationMethodDTO?> = moshi.adapter(RTransactionCardHolderVerificationMethodDTO::class.java, emptySet(),
        "cardHolderVerificationMethod")

    private val nullableAmsOrderIDAdapter: JsonAdapter<AmsOrderID?> = moshi.adapter(AmsOrderID::class.java, emptySet(),
        "amsOrderId")

    /**
     * Every local starts null and is filled by its matching name, and a name that appears twice
     * keeps its last value. The required names amsId, transactionDate, status, totalAmount,
     * currency and transactionType fail on an explicit null in the loop and on absence after it.
     */
    override fun fromJson(reader: JsonReader): RTransactionDTO {
        var amsId: AmsTransactionID? = null
        var amsBatchID: AmsBatchID? = null
        var amsTaskID: AmsTaskID? = null
        var amsBatchDate: Instant? = null
        var transactionId: String? = null
        var communicationId: CommunicationID? = null
        var amsDate: Instant? = null
        var amsState: RTransactionStateDTO? = null
        var amsOperation: RTransactionPaymentOperationDTO? = null
        var totalAmount: BigDecimal? = null
        var currency: Currency? = null
        var transactionType: RTransactionPaymentTypeDTO? = null
        var invoiceNumber: String? = null
        var receiptNumber: String? = null
        var pinState: RTransactionPinStateDTO? = null
        var cardHolderVerificationMethod: RTransactionCardHolderVerificationMethodDTO? = null
        var amsOrderId: AmsOrderID? = null
        var blikCode: String? = null
        var blikTransactionRef: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required name throws a JsonDataException at once, naming
                // both the property and the JSON name at the reader's path.
                0 -> amsId = amsTransactionIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amsId",
                    "amsId", reader)
                // For optional values, a JSON null and an absent name both leave the property
                // null.
                1 -> amsBatchID = nullableAmsBatchIDAdapter.fromJson(reader)
                2 -> amsTaskID = nullableAmsTaskIDAdapter.fromJson(reader)
                3 -> amsBatchDate = nullableInstantAdapter.fromJson(reader)
                4 -> transactionId = nullableStringAdapter.fromJson(reader)
                5 -> communicationId = nullableCommunicationIDAdapter.fromJson(reader)
                // The JSON name transactionDate fills amsDate, so the error names both.
                6 -> amsDate = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amsDate",
                    "transactionDate", reader)
                7 -> amsState = stateDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amsState",
                    "status", reader)
                8 -> amsOperation = nullablePaymentOperationDTOAdapter.fromJson(reader)
                9 -> totalAmount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount",
                    "totalAmount", reader)
                10 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
                    "currency", reader)
                11 -> transactionType = paymentTypeDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionType",
                    "transactionType", reader)
                12 -> invoiceNumber = nullableStringAdapter.fromJson(reader)
                13 -> receiptNumber = nullableStringAdapter.fromJson(reader)
                // The JSON name pinMessage carries the pin state.
                14 -> pinState = nullablePinStateDTOAdapter.fromJson(reader)
                15 -> cardHolderVerificationMethod = nullableCardHolderVerificationMethodDTOAdapter.fromJson(reader)
                16 -> amsOrderId = nullableAmsOrderIDAdapter.fromJson(reader)
                17 -> blikCode = nullableStringAdapter.fromJson(reader)
                18 -> blikTransactionRef = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required values are checked in argument order, and the first one throws: for
        // {"amsId":"A1"}, amsDate is reported, under transactionDate, though status and the rest
        // are missing too.
        return RTransactionDTO(
            amsId = amsId ?: throw Util.missingProperty("amsId", "amsId", reader),
            amsBatchID = amsBatchID,
            amsTaskID = amsTaskID,
            amsBatchDate = amsBatchDate,
            transactionId = transactionId,
            communicationId = communicationId,
            amsDate = amsDate ?: throw Util.missingProperty("amsDate", "transactionDate", reader),
            amsState = amsState ?: throw Util.missingProperty("amsState", "status", reader),
            amsOperation = amsOperation,
            totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "totalAmount", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            transactionType = transactionType ?: throw Util.missingProperty("transactionType", "transactionType", reader),
            invoiceNumber = invoiceNumber,
            receiptNumber = receiptNumber,
            pinState = pinState,
            cardHolderVerificationMethod = cardHolderVerificationMethod,
            amsOrderId = amsOrderId,
            blikCode = blikCode,
            blikTransactionRef = blikTransactionRef
        )
    }

    /**
     * A null DTO throws; callers that write nullable values wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RTransactionDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes each property under the names and in the order of options, so the output uses the
        // names that fromJson expects; names skipped on reading are not written.
        writer.beginObject()
        writer.name("amsId")
        amsTransactionIDAdapter.toJson(writer, value_.amsId)
        writer.name("amsBatchNumber")
        nullableAmsBatchIDAdapter.toJson(writer, value_.amsBatchID)
        writer.name("cloudTaskId")
        nullableAmsTaskIDAdapter.toJson(writer, value_.amsTaskID)
        writer.name("amsBatchDate")
        nullableInstantAdapter.toJson(writer, value_.amsBatchDate)
        writer.name("transactionId")
        nullableStringAdapter.toJson(writer, value_.transactionId)
        writer.name("communicationId")
        nullableCommunicationIDAdapter.toJson(writer, value_.communicationId)
        writer.name("transactionDate")
        instantAdapter.toJson(writer, value_.amsDate)
        writer.name("status")
        stateDTOAdapter.toJson(writer, value_.amsState)
        writer.name("transactionOperation")
        nullablePaymentOperationDTOAdapter.toJson(writer, value_.amsOperation)
        writer.name("totalAmount")
        bigDecimalAdapter.toJson(writer, value_.totalAmount)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("transactionType")
        paymentTypeDTOAdapter.toJson(writer, value_.transactionType)
        writer.name("invoiceNumber")
        nullableStringAdapter.toJson(writer, value_.invoiceNumber)
        writer.name("receiptNumber")
        nullableStringAdapter.toJson(writer, value_.receiptNumber)
        // pinState goes out under pinMessage, matching options index 14.
        writer.name("pinMessage")
        nullablePinStateDTOAdapter.toJson(writer, value_.pinState)
        writer.name("cardHolderVerificationMethod")
        nullableCardHolderVerificationMethodDTOAdapter.toJson(writer, value_.cardHolderVerificationMethod)
        writer.name("orderId")
        nullableAmsOrderIDAdapter.toJson(writer, value_.amsOrderId)
        writer.name("blikCode")
        nullableStringAdapter.toJson(writer, value_.blikCode)
        writer.name("blikTransactionRef")
        nullableStringAdapter.toJson(writer, value_.blikTransactionRef)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RTransactionDTO").append(')')
    }
}
