/*
 * Holds one transaction batch as a parcelable data class, and the type parceler writes its Instant
 * dates through ParcelableDateHelper.
 */
package com.jaldeno.atom.data.model.domain.transaction

import android.os.Parcelable
import com.jaldeno.atom.commontmp.model.base.AmsBatchID
import com.jaldeno.atom.commontmp.model.base.CommunicationID
import com.jaldeno.atom.commontmp.model.base.PageID
import com.jaldeno.atom.util.ParcelableDateHelper
import java.util.Currency
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<Instant?, ParcelableDateHelper>()
data class Batch(
	val id: Long?,
	val number: String?,
	val dateFrom: Instant?,
	val dateClosed: Instant?,
	val amsID: AmsBatchID?,
	val pageID: PageID?,
	val communicationID: CommunicationID?,
	val state: BatchState?,
	val message: String?,
	val synced: Boolean,
	val currency: Currency?,
	val isOpen: Boolean,
	val sum: BatchPaymentTypeSum?
) : Parcelable {

	// Needs both a null dateClosed and synced set to true, and the isOpen field is not read, so a
	// batch with isOpen true but a close date gives false.
	fun isOpenAndSynced(): Boolean {
		if (dateClosed != null) return false
		if (!synced) return false
		return true
	}

}
