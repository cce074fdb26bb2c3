package com.jaldeno.atom.data.model.domain.transaction

import android.os.Parcelable
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.commontmp.model.base.PageID
import com.jaldeno.atom.data.model.dto.transaction.RTransactionPaymentTypeDTO
import kotlinx.parcelize.Parcelize

/**
 * The transaction detail screen's argument: which transaction, on which page of the list.
 */
@Parcelize
data class TransactionDetailPage(
	val pageId: PageID,
	val amsTransactionId: AmsTransactionID,
	val paymentType: RTransactionPaymentTypeDTO
) : Parcelable
