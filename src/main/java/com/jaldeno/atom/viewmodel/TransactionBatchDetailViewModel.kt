/*
 * Pages batches from BatchRepository into list rows, and loads the function-protection settings
 * into a StateFlow. The Pager builds a fresh BatchPagingSource each time it needs one and stores
 * it in source. refresh can then invalidate the current source and reload the list from page 0.
 * Settings load separately, and a failed settings load keeps the old value.
 */
package com.jaldeno.atom.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.jaldeno.atom.data.model.domain.transaction.Batch
import com.jaldeno.atom.data.repository.BatchRepository
import com.jaldeno.atom.data.repository.FunctionProtectionSettings
import com.jaldeno.atom.ui.transaction.TransactionHistoryModel
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The batch list, page by page from AMS, newest first, and the function-protection settings. */
class TransactionBatchDetailViewModel(application: Application) : ViewModel() {

    private val repository = BatchRepository(application)

    val listState = TransactionHistoryModel()

    /**
     * Set by the pager factory. It stays null until the list is first collected, so a refresh
     * before that reloads only the settings.
     */
    private var source: BatchPagingSource? = null

    val batches: Flow<PagingData<TransactionHistoryModel.Row>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) { BatchPagingSource(repository).also { source = it } }
            .flow.cachedIn(viewModelScope)

    private val _settingsState = MutableStateFlow<FunctionProtectionSettings?>(null)
    val settingsState: StateFlow<FunctionProtectionSettings?> = _settingsState

    /** Loads the settings once; the list loads as [batches] is collected. */
    fun load() {
        // Only loads while no settings have arrived. A second call made while the first request is
        // still running starts another request, because the value is still null.
        if (_settingsState.value == null) loadSettings()
    }

    /** Reloads the settings and the list. */
    fun refresh() {
        loadSettings()
        source?.invalidate()
    }

    private fun loadSettings() {
        viewModelScope.launch {
            // A failure is dropped and the value stays as it was. If it is still null, the next
            // load tries again.
            runCatching { repository.getFunctionProtectionSettings() }.onSuccess { _settingsState.value = it }
        }
    }

    private class BatchPagingSource(private val repository: BatchRepository) : PagingSource<Int, TransactionHistoryModel.Row>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransactionHistoryModel.Row> {
            // The key is a zero-based page index; the first load has no key and starts at 0.
            val page = params.key ?: 0
            return try {
                val (batches, last) = repository.getBatches(page, PAGE_SIZE)
                // Page 0 has no previous key, and the last page has no next key. For example, page
                // 2 that is not the last gives prev 1 and next 3.
                LoadResult.Page(batches.map { it.toRow() }, if (page == 0) null else page - 1, if (last) null else page + 1)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        /**
         * Returning null makes every refresh start again from page 0 instead of near the scroll
         * position.
         */
        override fun getRefreshKey(state: PagingState<Int, TransactionHistoryModel.Row>): Int? = null
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

/**
 * The row total is the sum of all values in sum.sums: sums of 10.00 and 5.50 give 15.50. An empty
 * map gives zero, and a missing sum gives null, which shows no total.
 */
private fun Batch.toRow() = TransactionHistoryModel.Batch(pageID, id, number, isOpen, dateFrom, dateClosed, sum?.sums?.values?.fold(BigDecimal.ZERO, BigDecimal::add), currency)
