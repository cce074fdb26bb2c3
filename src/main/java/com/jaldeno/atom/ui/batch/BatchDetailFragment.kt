/*
 * Screen that shows one batch as plain text. The batch is fetched using the page number and batch
 * id from the navigation arguments. describe then turns it into lines: a number, optional opened
 * and closed dates, a state, and one line for each sum.
 */
package com.jaldeno.atom.ui.batch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.jaldeno.atom.R
import com.jaldeno.atom.data.model.domain.transaction.Batch
import com.jaldeno.atom.data.repository.BatchRepository
import kotlinx.coroutines.launch

/** One batch: its number, dates, state and sums by payment type. */
class BatchDetailFragment : Fragment() {

    private val args: BatchDetailFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Padding is given in pixels (48 on each side), not dp, so it looks different across
        // screen densities.
        val text = TextView(requireContext()).apply { setPadding(48, 48, 48, 48) }
        // Uses the fragment's lifecycleScope, not the view's, so the text set after the fetch can
        // land on a view that has already been replaced.
        lifecycleScope.launch {
            // fold shows describe's text on success and the exception's message on failure, which
            // can be null and then leaves the view empty.
            text.text = runCatching { BatchRepository(requireActivity().application).getBatch(args.page.page, args.page.batchId.toString()) }
                .fold({ describe(it) }, { it.message })
        }
        return text
    }

    /**
     * listOfNotNull drops the opened and closed lines when their dates are null, and the number
     * and state lines are always present. For example, number 7 with an open date, no close date
     * and two sums gives five lines.
     */
    private fun describe(batch: Batch): String = listOfNotNull(
        getString(R.string.batch_detail_number, batch.number),
        batch.dateFrom?.let { getString(R.string.batch_detail_opened, it.toString()) },
        batch.dateClosed?.let { getString(R.string.batch_detail_closed, it.toString()) },
        getString(R.string.batch_detail_state, batch.state?.name)
    ).plus(batch.sum?.sums.orEmpty().map { (type, amount) ->
        getString(R.string.batch_detail_sum, type, amount.toPlainString(), batch.currency?.currencyCode.orEmpty())
    }).joinToString("\n")
}
