package com.jaldeno.atom.ui.transaction

import androidx.databinding.BaseObservable
import androidx.lifecycle.LiveData
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.commontmp.model.base.PageID
import com.jaldeno.atom.commontmp.viewmodel.base.EventLiveData
import com.jaldeno.atom.data.model.dto.transaction.RTransactionPaymentOperationDTO
import com.jaldeno.atom.data.model.dto.transaction.RTransactionPaymentTypeDTO
import com.jaldeno.atom.data.model.dto.transaction.RTransactionStateDTO
import java.math.BigDecimal
import java.util.Currency
import kotlinx.datetime.Instant

/**
 * The binding model of a paged list (transactions or batches): whether it is loading or empty, and its
 * load errors as events. Its rows are [TransactionItem]s and [Batch]es.
 */
class TransactionHistoryModel : BaseObservable() {

    var loading: Boolean = false
        private set

    var empty: Boolean = false
        private set

    private val _events = EventLiveData<TransactionHistoryEvent>()
    val events: LiveData<TransactionHistoryEvent> = _events

    /** The last error sent as an event, so that a load state seen again sends no second event. */
    private var lastError: Throwable? = null

    fun updateLoadState(loadStates: CombinedLoadStates, itemCount: Int) {
        val refresh = loadStates.refresh
        loading = refresh is LoadState.Loading && itemCount == 0
        empty = refresh is LoadState.NotLoading && loadStates.append.endOfPaginationReached && itemCount == 0
        val error = (refresh as? LoadState.Error ?: loadStates.append as? LoadState.Error)?.error
        if (error != null && error !== lastError) _events.value = TransactionHistoryEvent.ErrorEvent(error)
        lastError = error
        notifyChange()
    }

    /** A row of the list. */
    sealed interface Row

    data class TransactionItem(
        val pageId: PageID,
        val amsTransactionId: AmsTransactionID,
        val paymentType: RTransactionPaymentTypeDTO?,
        val operation: RTransactionPaymentOperationDTO?,
        val state: RTransactionStateDTO,
        val amount: BigDecimal,
        val currency: Currency,
        val date: Instant
    ) : Row

    /** A batch: the open one has the close and auto-close buttons. */
    data class Batch(
        val pageId: PageID?,
        val batchId: Long?,
        val number: String?,
        val isOpen: Boolean,
        val dateFrom: Instant?,
        val dateClosed: Instant?,
        val total: BigDecimal?,
        val currency: Currency?
    ) : Row
}
