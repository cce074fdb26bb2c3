/*
 * Defines the common shape of a receipt option in the transaction UI: resource ids for its labels,
 * icon and action, an optional input field, a mutable target and selection state, and a list
 * position, all parcelable.
 */
package com.jaldeno.atom.ui.transaction

import android.os.Parcelable
import com.jaldeno.atom.R
import com.jaldeno.atom.data.model.domain.transaction.TransactionReceiptType

sealed class ReceiptMethodUI(
    open var target: String? = null,
    open val type: TransactionReceiptType,
    open val title: Int?,
    open val editTextTitle: Int?,
    open val editTextHint: Int?,
    open val editTextVisible: Boolean = false,
    open val inputType: Int?,
    open val image: Int?,
    open var selected: Boolean = false,
    open val position: Int,
    open val actionText: Int = R.string.ui_action_send,
): Parcelable {

    /**
     * Each subclass supplies its own value; the QR option always returns null.
     */
    abstract val extraText: Int?
}
