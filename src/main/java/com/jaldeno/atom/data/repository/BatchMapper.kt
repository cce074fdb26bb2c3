/*
 * Converts one decoded batch object, a string-keyed map, into a Batch by casting each field.
 * Absent or null fields become null, except id, which must be a number. The result is always
 * marked synced, its AMS id is that id as text, and isOpen is true only for state OPEN.
 */
package com.jaldeno.atom.data.repository

import com.jaldeno.atom.commontmp.model.base.AmsBatchID
import com.jaldeno.atom.commontmp.model.base.CommunicationID
import com.jaldeno.atom.commontmp.model.base.PageID
import com.jaldeno.atom.data.model.domain.transaction.Batch
import com.jaldeno.atom.data.model.domain.transaction.BatchPaymentTypeSum
import com.jaldeno.atom.data.model.domain.transaction.BatchState
import java.math.BigDecimal
import java.util.Currency
import kotlinx.datetime.Instant

/** An AMS batch object (README) as a Batch; [page] is the list page it came on, if any. */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.toBatch(page: PageID?): Batch {
	// Casting to Number rather than Long accepts whatever numeric type the decoder produced, so
	// 42.0 becomes 42; a missing id fails the cast.
	val id = (this["id"] as Number).toLong()
	val state = (this["state"] as String?)?.let { BatchState.valueOf(it) }
	// Each sum value is parsed from its text, so 12.5 becomes BigDecimal 12.5. Dates must be
	// ISO-8601 and currency a known ISO 4217 code, or parsing throws.
	return Batch(
		id = id,
		number = this["number"] as String?,
		dateFrom = (this["dateFrom"] as String?)?.let { Instant.parse(it) },
		dateClosed = (this["dateClosed"] as String?)?.let { Instant.parse(it) },
		amsID = AmsBatchID(id.toString()),
		pageID = page,
		communicationID = (this["communicationId"] as String?)?.let { CommunicationID(it) },
		state = state,
		message = this["message"] as String?,
		synced = true,
		currency = (this["currency"] as String?)?.let { Currency.getInstance(it) },
		isOpen = state == BatchState.OPEN,
		sum = (this["sums"] as Map<String, Any?>?)?.let { sums -> BatchPaymentTypeSum(sums.mapValues { BigDecimal(it.value.toString()) }) }
	)
}
