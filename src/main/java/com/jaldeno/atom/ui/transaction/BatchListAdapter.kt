package com.jaldeno.atom.ui.transaction

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The batch list's view of the one list adapter, [TransactionListAdapter] (the injected adapter of both
 * lists): the batch row's callbacks. A base class rather than a typealias, because Kotlin reaches no nested
 * type through a typealias.
 */
abstract class BatchListAdapter : PagingDataAdapter<TransactionHistoryModel.Row, RecyclerView.ViewHolder>(DIFF) {

    fun interface CloseBatchListener {
        fun onCloseBatch()
    }

    fun interface AutoCloseListener {
        fun onAutoClose()
    }

    fun interface BatchClickListener {
        fun onBatchClick(model: TransactionHistoryModel.Batch)
    }

    abstract fun setCloseBatchListener(listener: CloseBatchListener?)

    abstract fun setAutoCloseListener(listener: AutoCloseListener?)

    abstract fun setBatchClickListener(listener: BatchClickListener?)

    /** Enables or disables the open batch's close button. */
    abstract fun setCloseBatchEnabled(enabled: Boolean)

    private object DIFF : DiffUtil.ItemCallback<TransactionHistoryModel.Row>() {
        override fun areItemsTheSame(oldItem: TransactionHistoryModel.Row, newItem: TransactionHistoryModel.Row) =
            when {
                oldItem is TransactionHistoryModel.TransactionItem && newItem is TransactionHistoryModel.TransactionItem ->
                    oldItem.amsTransactionId == newItem.amsTransactionId
                oldItem is TransactionHistoryModel.Batch && newItem is TransactionHistoryModel.Batch ->
                    oldItem.batchId == newItem.batchId
                else -> false
            }

        override fun areContentsTheSame(oldItem: TransactionHistoryModel.Row, newItem: TransactionHistoryModel.Row) =
            oldItem == newItem
    }
}
