/*
 * Exposes the transaction list as paged LiveData, read from a TransactionPagingSource built on the
 * AMS TransactionService. It also holds a TransactionHistoryModel for the screen's loading, empty
 * and error state. Each time the Pager calls its factory, a new source is created.
 */
package com.jaldeno.atom.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import com.jaldeno.atom.commontmp.data.remote.AmsRetrofit
import com.jaldeno.atom.commontmp.viewmodel.base.BaseViewModel
import com.jaldeno.atom.data.remote.TransactionService
import com.jaldeno.atom.ui.transaction.TransactionHistoryModel

/** The transaction list: its pages from AMS and its binding model. */
class TransactionHistoryViewModel(application: Application) : BaseViewModel() {

    val transactionModel = TransactionHistoryModel()

    private val service = AmsRetrofit.create(application).create(TransactionService::class.java)

    val pagingData: LiveData<PagingData<TransactionHistoryModel.Row>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)) {
            TransactionPagingSource(service, PAGE_SIZE)
        }.liveData.cachedIn(viewModelScope)

    companion object {
        const val PAGE_SIZE = 20
    }
}
