package com.jaldeno.atom.commontmp.data.remote

import com.jaldeno.atom.commontmp.model.base.AmsBatchID
import com.jaldeno.atom.commontmp.model.base.AmsOrderID
import com.jaldeno.atom.commontmp.model.base.AmsTaskID
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.commontmp.model.base.CommunicationID
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import java.util.Currency
import kotlinx.datetime.Instant

/**
 * The app's one Moshi instance: every JSON adapter the DTO adapters ask for is registered here.
 */
object AppMoshi {
	val moshi: Moshi = Moshi.Builder()
		.add(Instant::class.java, TextAdapter { Instant.parse(it) }.nullSafe())
		.add(BigDecimal::class.java, NumberAdapter.nullSafe())
		.add(AmsBatchID::class.java, TextAdapter(::AmsBatchID).nullSafe())
		.add(AmsOrderID::class.java, TextAdapter(::AmsOrderID).nullSafe())
		.add(AmsTaskID::class.java, TextAdapter(::AmsTaskID).nullSafe())
		.add(AmsTransactionID::class.java, TextAdapter(::AmsTransactionID).nullSafe())
		.add(CommunicationID::class.java, TextAdapter(::CommunicationID).nullSafe())
		.add(Currency::class.java, TextAdapter { Currency.getInstance(it) }.nullSafe())
		.build()

	/**
	 * A value written as its text (ISO-8601 for Instant); a number in the JSON is read as its text too.
	 */
	private class TextAdapter<T : Any>(private val parse: (String) -> T) : JsonAdapter<T>() {
		override fun fromJson(reader: JsonReader): T = parse(reader.nextString())
		override fun toJson(writer: JsonWriter, value: T?) {
			writer.value(value.toString())
		}
	}

	/**
	 * BigDecimal as a JSON number, read from a number or a string without going through Double.
	 */
	private object NumberAdapter : JsonAdapter<BigDecimal>() {
		override fun fromJson(reader: JsonReader): BigDecimal = BigDecimal(reader.nextString())
		override fun toJson(writer: JsonWriter, value: BigDecimal?) {
			writer.value(value)
		}
	}
}
