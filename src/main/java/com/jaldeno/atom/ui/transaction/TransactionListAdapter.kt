/*
 * Binds paged rows of two kinds, transactions and batches, to two view holders, and picks the
 * layout from the row's class. Screens register click callbacks through setters. Each holder reads
 * the current listener only when a click happens, so a listener set or cleared after binding still
 * applies, and a null listener makes the click do nothing. The close-button flag is shared by all
 * batch rows, and a change reaches them by rebinding every loaded row.
 */
package com.jaldeno.atom.ui.transaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jaldeno.atom.R
import com.jaldeno.atom.databinding.ItemBatchBinding
import com.jaldeno.atom.databinding.ItemTransactionBinding
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.datetime.Instant

/**
 * The one adapter of the paged lists: transaction rows (HomeFragment) and batch rows (CloseBatchFragment).
 */
class TransactionListAdapter @Inject constructor() : BatchListAdapter() {

    fun interface TransactionItemListener {
        fun onTransactionSelected(transactionItem: TransactionHistoryModel.TransactionItem)
    }

    /**
     * All listeners start null, so clicks are ignored until a screen sets one.
     */
    private var transactionItemListener: TransactionItemListener? = null
    private var closeBatchListener: CloseBatchListener? = null
    private var autoCloseListener: AutoCloseListener? = null
    private var batchClickListener: BatchClickListener? = null
    /**
     * Starts true: the open batch's close button is enabled until setCloseBatchEnabled(false) is
     * called.
     */
    private var closeBatchEnabled = true

    fun setTransactionItemListener(listener: TransactionItemListener?) {
        transactionItemListener = listener
    }

    override fun setCloseBatchListener(listener: CloseBatchListener?) {
        closeBatchListener = listener
    }

    override fun setAutoCloseListener(listener: AutoCloseListener?) {
        autoCloseListener = listener
    }

    override fun setBatchClickListener(listener: BatchClickListener?) {
        batchClickListener = listener
    }

    override fun setCloseBatchEnabled(enabled: Boolean) {
        closeBatchEnabled = enabled
        // Marks every loaded row as changed so that bound batch holders pick up the new flag;
        // transaction rows rebind too but ignore it.
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * The layout id doubles as the view type, so onCreateViewHolder compares against it directly.
     * peek reads the row without triggering a page load, and a null row gets the transaction
     * layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (peek(position) is TransactionHistoryModel.Batch) R.layout.item_batch else R.layout.item_transaction

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == R.layout.item_batch) {
            BatchViewHolder(ItemBatchBinding.inflate(inflater, parent, false))
        } else {
            TransactionViewHolder(ItemTransactionBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can trigger loading further pages. A null row is a placeholder that is not
        // loaded yet, and it is left unbound.
        when (val row = getItem(position)) {
            is TransactionHistoryModel.TransactionItem -> (holder as TransactionViewHolder).bind(row)
            is TransactionHistoryModel.Batch -> (holder as BatchViewHolder).bind(row)
            null -> Unit
        }
    }

    private inner class TransactionViewHolder(private val binding: ItemTransactionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TransactionHistoryModel.TransactionItem) = with(binding) {
            amount.text = formatAmount(item.amount, item.currency)
            date.text = formatDate(item.date)
            // Missing parts are skipped. With both set, the text is the two names joined by a
            // middle dot; with one set, only that name; with neither, empty text.
            type.text = listOfNotNull(item.operation, item.paymentType).joinToString(" · ")
            state.text = item.state.name
            // The lambda captures the item of this bind, so the listener gets the row that is
            // shown now.
            root.setOnClickListener { transactionItemListener?.onTransactionSelected(item) }
        }
    }

    private inner class BatchViewHolder(private val binding: ItemBatchBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(batch: TransactionHistoryModel.Batch) = with(binding) {
            val context = root.context
            // A null number is passed as an empty string into the batch_number text.
            number.text = context.getString(R.string.batch_number, batch.number.orEmpty())
            state.setText(if (batch.isOpen) R.string.batch_open else R.string.batch_closed)
            // Only the dates that exist are shown. A closed batch gives "from – closed"; an open
            // batch with no close date shows only its start.
            dates.text = listOfNotNull(batch.dateFrom, batch.dateClosed).joinToString(" – ") { formatDate(it) }
            // The total needs both an amount and a currency; otherwise the field is cleared.
            total.text = if (batch.total != null && batch.currency != null) formatAmount(batch.total, batch.currency) else ""
            // Visibility is set on every bind because holders are recycled between open and closed
            // rows. Only the open batch shows the close and auto-close buttons.
            closeBatchButton.isVisible = batch.isOpen
            closeBatchButton.isEnabled = closeBatchEnabled
            autoCloseButton.isVisible = batch.isOpen
            closeBatchButton.setOnClickListener { closeBatchListener?.onCloseBatch() }
            autoCloseButton.setOnClickListener { autoCloseListener?.onAutoClose() }
            root.setOnClickListener { batchClickListener?.onBatchClick(batch) }
        }
    }

    /**
     * Rounds to the currency's usual number of fraction digits, half up: 12.345 in a two-digit
     * currency becomes 12.35. Currencies that report -1 digits are clamped to 0.
     */
    private fun formatAmount(amount: BigDecimal, currency: Currency): String =
        "${amount.setScale(currency.defaultFractionDigits.coerceAtLeast(0), java.math.RoundingMode.HALF_UP).toPlainString()} ${currency.currencyCode}"

    /**
     * Builds a new formatter on each call, using the device's default locale and time zone, with
     * the pattern year-month-day hours:minutes.
     */
    private fun formatDate(instant: Instant): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(instant.toEpochMilliseconds()))
}
