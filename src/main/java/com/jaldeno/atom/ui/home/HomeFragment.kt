/*
 * Shows a paged list of transactions with pull-to-refresh, and opens a detail screen when a row is
 * tapped. Dagger injects the adapter and a lazily built factory in onAttach, and that factory
 * creates the three view models. setupViews attaches the observers and listeners to the shared
 * adapter, and onDestroyBinding detaches them again. observeViewModels sends paging data to the
 * adapter and shows error dialogs. It also switches the host activity's status bar and kiosk mode
 * from the settings state. Adapter load states go to the transaction model and also stop the
 * refresh indicator.
 */
package com.jaldeno.atom.ui.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldeno.atom.R
import com.jaldeno.atom.commontmp.ui.BaseBinderFragment
import com.jaldeno.atom.commontmp.ui.navigate
import com.jaldeno.atom.commontmp.ui.showErrorDialog
import com.jaldeno.atom.data.model.domain.transaction.TransactionDetailPage
import com.jaldeno.atom.databinding.CloseBatchBinding
import com.jaldeno.atom.di.app.InjectingSavedStateViewModelFactory
import com.jaldeno.atom.ui.transaction.TransactionHistoryEvent
import com.jaldeno.atom.ui.transaction.TransactionHistoryModel
import com.jaldeno.atom.ui.transaction.TransactionListAdapter
import com.jaldeno.atom.viewmodel.SessionViewModel
import com.jaldeno.atom.viewmodel.SettingViewModel
import com.jaldeno.atom.viewmodel.TransactionHistoryViewModel
import dagger.Lazy
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import settings.SettingsUiState
import javax.inject.Inject

/**
 * Displays list of transactions.
 */
@Suppress("TooManyFunctions")
class HomeFragment : BaseBinderFragment<CloseBatchBinding>(), TransactionListAdapter.TransactionItemListener {

    /**
     * Lazy defers building the factory until the first view model is accessed.
     */
    @Inject
    lateinit var factory: Lazy<InjectingSavedStateViewModelFactory>

    @Inject
    lateinit var transactionListAdapter: TransactionListAdapter

    /**
     * Accessing any of these view models before onAttach has injected the factory throws, because
     * the lateinit field is still unset.
     */
    private val transactionHistoryViewModel: TransactionHistoryViewModel by viewModels {
        factory.get().create(this)
    }

    private val settingViewModel: SettingViewModel by viewModels {
        factory.get().create(this)
    }

    /**
     * Scoped to the activity, so the same instance is shared with other fragments hosted by that
     * activity.
     */
    private val sessionViewModel: SessionViewModel by activityViewModels {
        factory.get().create(this)
    }

    /**
     * Kept in a field so that onDestroyBinding can unregister the exact same instance.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Scroll to the top when a new item is added to the list and is visible
            scrollToTopOnInsert(positionStart, itemCount)
        }
    }

    /**
     * Stored as a field so it can be removed later. Each load-state change is reported together
     * with the adapter's item count at that moment.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
        transactionHistoryViewModel.transactionModel.updateLoadState(loadState, transactionListAdapter.itemCount)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before anything touches the lateinit fields or the view models.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
    }

    /**
     * requireNotNull throws IllegalArgumentException when the tapped item has no paymentType.
     */
    override fun onTransactionSelected(transactionItem: TransactionHistoryModel.TransactionItem) {
        navigate(
            TransactionHistoryFragmentDirections.detailDirections(
                TransactionDetailPage(
                    transactionItem.pageId,
                    transactionItem.amsTransactionId,
                    requireNotNull(transactionItem.paymentType)
                )
            )
        )
    }

    override fun setupViews() {
        transactionListAdapter.apply {
            // Register the AdapterDataObserver that scrolls to new items
            registerAdapterDataObserver(adapterDataObserver)
            addLoadStateListener(loadStateListener)
            setTransactionItemListener(this@HomeFragment)
        }
        with(binding) {
            with(statusBar) { observeStatus(sessionViewModel.statusMessage, viewLifecycleOwner) }
            with(transactionList) {
                with(stateView) {
                    setEmptyDescription(getString(R.string.no_transactions_found))
                }
                // Collection starts each time the view reaches STARTED and is cancelled when it
                // drops below that state.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // While the mediator refresh is Loading the indicator stays on. Any other
                        // state clears it, including a null mediator.
                        transactionListAdapter.loadStateFlow.collectLatest { combinedLoadStates ->
                            // Stop the refresh indicator once the mediator is no longer refreshing
                            if (combinedLoadStates.mediator?.refresh is LoadState.Loading) return@collectLatest
                            swipeRefresh.isRefreshing = false
                        }
                    }
                }
                // optimize performance and scroll
                with(recyclerView) {
                    // With no item animator, the whole-list change notifications in
                    // scrollToTopOnInsert are not animated.
                    itemAnimator = null
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = transactionListAdapter
                }
                // refresh() makes the adapter reload the paged data from the start.
                swipeRefresh.setOnRefreshListener { transactionListAdapter.refresh() }
            }
        }
    }

    override fun createBinding(): CloseBatchBinding {
        return CloseBatchBinding.inflate(layoutInflater)
            .apply {
                // Gives the layout's data binding the model whose load state and events this
                // fragment updates.
                model = transactionHistoryViewModel.transactionModel
            }
    }

    /**
     * Undoes each registration made in setupViews. The adapter is a fragment field that outlives
     * the view, so detaching it from the RecyclerView stops it holding on to the old view.
     */
    override fun onDestroyBinding() {
        // Unregister the AdapterDataObserver and clear the listeners
        transactionListAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        transactionListAdapter.setTransactionItemListener(null)
        transactionListAdapter.removeLoadStateListener(loadStateListener)
        binding.transactionList.swipeRefresh.setOnRefreshListener(null)
        binding.transactionList.recyclerView.adapter = null
    }

    private fun observeViewModels() {
        with(transactionHistoryViewModel) {
            errors.observe(viewLifecycleOwner) { throwable ->
                // Show the error reported by the view model
                this@HomeFragment.showErrorDialog(
                    R.string.transaction_error_title,
                    throwable
                )
            }

            // submitData suspends while that PagingData is active, so each emission gets its own
            // coroutine in the view's scope. The !! throws if the LiveData ever emits null.
            pagingData.observe(viewLifecycleOwner) { pagingData ->
                viewLifecycleOwner.lifecycleScope.launch {
                    transactionListAdapter.submitData(pagingData!!)
                }
            }

            // Only ErrorEvent is handled; all other event types are ignored here.
            transactionModel.events.observe(viewLifecycleOwner) { event ->
                if (event is TransactionHistoryEvent.ErrorEvent) {
                    this@HomeFragment.showErrorDialog(
                        R.string.transaction_list_error_title,
                        event.error,
                        false
                    )
                }
            }
        }

        settingViewModel.uiState.observe(viewLifecycleOwner) {
            updateMainActivityState(it)
        }

        observeKioskMode()
    }

    private fun observeKioskMode() {
        // This is tied to the view's lifecycle, so it ends with the view. Kiosk mode is only ever
        // enabled here.
        settingViewModel.kioskMode
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // A false value does nothing.
                if (it) {
                    (requireActivity() as MainActivity).enableKioskMode()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Shows or hides the main activity's status bar depending on the settings state
     */
    private fun updateMainActivityState(settingsUiState: SettingsUiState) {
        // The cast throws ClassCastException if the host is not MainActivity.
        with(requireActivity() as MainActivity) {
            // Comparing with true treats a null result as disabled, so the status bar is hidden.
            if (settingsUiState.mainState().isEnabled() == true) {
                showStatusBar()
            } else {
                hideStatusBar()
            }
        }
    }

    /**
     * if we get new transaction and the transaction is visible to user then scroll to top
     */
    private fun scrollToTopOnInsert(positionStart: Int, itemCount: Int) {
        val recyclerView = binding.transactionList.recyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val totalItems = recyclerView.adapter?.itemCount ?: 0

        // Only a single row inserted at the top qualifies, such as one new transaction. A page
        // load at position 0 with itemCount 20 does not scroll.
        if (totalItems > 0 && positionStart == 0 && itemCount == 1) {
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            // If the first fully visible row is 3 the list scrolls to 0; if it is 25 the list
            // stays put. NO_POSITION (-1) also passes this check.
            if (firstVisibleItem < 10) {
                // Posting delays the scroll until after the current insert has been processed.
                recyclerView.post {
                    recyclerView.scrollToPosition(positionStart)
                }
            }
        }
        // rebind all items after an insert at the top
        if (positionStart == 0 && totalItems > 0) {
            recyclerView.adapter?.notifyItemRangeChanged(0, totalItems)
        }
    }
}
