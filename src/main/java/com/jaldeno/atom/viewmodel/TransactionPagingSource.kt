/*
 * Loads the transaction history for Paging. Each page number goes to TransactionService with a
 * fixed page size, and every returned transaction becomes a TransactionItem row tagged with that
 * page number. Keys start at 0 and step by one, and a service failure becomes an error result.
 */
package com.jaldeno.atom.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jaldeno.atom.commontmp.model.base.PageID
import com.jaldeno.atom.data.remote.TransactionService
import com.jaldeno.atom.ui.transaction.TransactionHistoryModel

/** AMS's transactions page by page (page numbers from 0), newest first, as list rows. */
class TransactionPagingSource(
    private val service: TransactionService,
    private val pageSize: Int
) : PagingSource<Int, TransactionHistoryModel.Row>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransactionHistoryModel.Row> {
        // A null key means the first load, which starts at page 0.
        val page = params.key ?: 0
        return try {
            val transactions = service.getTransactions(page, pageSize)
            // A page shorter than pageSize ends the list. With pageSize 20, a page of 7 gives
            // nextKey null. A full page of 20 asks for page + 1, even if that page turns out
            // empty.
            LoadResult.Page(
                data = transactions.map {
                    TransactionHistoryModel.TransactionItem(
                        pageId = PageID(page.toString()),
                        amsTransactionId = it.amsId,
                        paymentType = it.transactionType,
                        operation = it.amsOperation,
                        state = it.amsState,
                        amount = it.totalAmount,
                        currency = it.currency,
                        date = it.amsDate
                    )
                },
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (transactions.size < pageSize) null else page + 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /** A refresh starts again from the newest transactions. */
    override fun getRefreshKey(state: PagingState<Int, TransactionHistoryModel.Row>): Int? = null
}
