/*
 * Shows one transaction from AMS as plain "label: value" lines in a padded TextView built in code.
 * The id comes from the page navigation argument. The request runs in the view's lifecycle scope,
 * so it stops when the view is destroyed. Any other failure opens the error dialog and leaves the
 * text empty.
 */
package com.jaldeno.atom.ui.transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.jaldeno.atom.R
import com.jaldeno.atom.commontmp.data.remote.AmsRetrofit
import com.jaldeno.atom.commontmp.ui.showErrorDialog
import com.jaldeno.atom.data.model.dto.transaction.RTransactionDTO
import com.jaldeno.atom.data.remote.TransactionService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** A transaction's detail: its fields as AMS has them. */
class TransactionDetailFragment : Fragment() {

    private val args: TransactionDetailFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { setPadding(32, 32, 32, 32) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val service = AmsRetrofit.create(requireContext()).create(TransactionService::class.java)
        // The coroutine is scoped to the view, not the fragment, so it never writes into a
        // TextView that has already been destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                (view as TextView).text = describe(service.getTransaction(args.page.amsTransactionId.value))
            } catch (e: Exception) {
                // A CancellationException only means the view went away, so it shows no dialog;
                // network and parsing errors do show one.
                if (e !is CancellationException) showErrorDialog(R.string.transaction_error_title, e)
            }
        }
    }

    /**
     * Pairs whose value is null are dropped, so a card payment with no BLIK code shows no "BLIK
     * code" line. The Amount string is never null, so that line always appears; toPlainString
     * prints 1E+2 as 100.
     */
    private fun describe(transaction: RTransactionDTO): String = with(transaction) {
        listOf(
            "Amount" to "${totalAmount.toPlainString()} ${currency.currencyCode}",
            "Date" to amsDate,
            "Status" to amsState,
            "Operation" to amsOperation,
            "Payment type" to transactionType,
            "AMS id" to amsId,
            "Transaction id" to transactionId,
            "Batch" to amsBatchID,
            "Invoice number" to invoiceNumber,
            "Receipt number" to receiptNumber,
            "PIN" to pinState,
            "Cardholder verification" to cardHolderVerificationMethod,
            "Order" to amsOrderId,
            "BLIK code" to blikCode
        ).filter { it.second != null }.joinToString("\n") { "${it.first}: ${it.second}" }
    }
}
