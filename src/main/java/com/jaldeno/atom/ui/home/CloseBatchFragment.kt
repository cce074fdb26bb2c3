/*
 * Shows the batch list and lets the user close the current batch or open auto-close settings,
 * either of which may first require function protection. Paged batches flow from
 * TransactionBatchDetailViewModel into BatchListAdapter, and the adapter's load states feed back
 * into the view model's list state and the swipe-refresh spinner. A close request goes through the
 * protection screen or a payment-in-progress check to a confirmation dialog, and then to
 * TaskProcessingViewModel, whose results navigate back or show an error. Protection flags come
 * from the settings flow, and the protection screen's answer returns through NavigationResultUtil
 * under FUNCTION_AUTHORIZATION_REQUEST.
 */
package com.jaldeno.atom.ui.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldeno.atom.R
import com.jaldeno.atom.commontmp.ui.BaseBinderFragment
import com.jaldeno.atom.commontmp.ui.navigate
import com.jaldeno.atom.commontmp.ui.showErrorDialog
import com.jaldeno.atom.commontmp.viewmodel.base.ViewState
import com.jaldeno.atom.data.model.domain.transaction.Batch
import com.jaldeno.atom.data.model.domain.transaction.BatchDetailPage
import com.jaldeno.atom.data.model.domain.transaction.TransactionPaymentOperation
import com.jaldeno.atom.databinding.FragmentCloseBatchBinding
import com.jaldeno.atom.di.app.InjectingSavedStateViewModelFactory
import com.jaldeno.atom.ui.account.protection.FunctionProtectionRequest
import com.jaldeno.atom.ui.task.TaskTransactionRequest
import com.jaldeno.atom.ui.transaction.BatchListAdapter
import com.jaldeno.atom.ui.transaction.TransactionHistoryEvent
import com.jaldeno.atom.ui.transaction.TransactionHistoryModel
import com.jaldeno.atom.util.AndroidExtensions
import com.jaldeno.atom.util.NavigationResultUtil
import com.jaldeno.atom.viewmodel.PaymentApiViewModel
import com.jaldeno.atom.viewmodel.ProtectedFunction
import com.jaldeno.atom.viewmodel.TaskProcessingViewModel
import com.jaldeno.atom.viewmodel.TransactionBatchDetailViewModel
import dagger.Lazy
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class CloseBatchFragment : BaseBinderFragment<FragmentCloseBatchBinding>() {

    /**
     * Stays null until the first non-null settings state arrives. closeBatch acts only on true, so
     * a close requested before settings load skips the protection screen.
     */
    private var batchCloseProtected: Boolean? = null

    /**
     * Follows the same rule as batchCloseProtected: null until settings arrive, and only true
     * sends autoCloseBatch to the protection screen.
     */
    private var autoCloseProtected: Boolean? = null

    /**
     * Activity-scoped, so the instance and its task LiveData are the ones any fragment of the same
     * activity gets.
     */
    private val taskViewModel: TaskProcessingViewModel by activityViewModels { provideTaskFactory() }

    private val batchDetailViewModel: TransactionBatchDetailViewModel by viewModels { detailViewModelFactory() }

    /**
     * Set only when an auto-close is sent to the protection screen, so that onFunctionAuthorized
     * can tell which action the user authorized. It is cleared after every authorization result.
     */
    private var autoCloseRequested = false

    /**
     * Activity-scoped, so isPaymentInProgress reads the same instance that other users of this
     * activity's PaymentApiViewModel update.
     */
    private val paymentViewModel: PaymentApiViewModel by activityViewModels { providePaymentFactory() }

    /**
     * Lazy, so the factory is built only when the first view model is accessed. All three
     * providers below create it with this fragment as owner.
     */
    @Inject
    lateinit var factory: Lazy<InjectingSavedStateViewModelFactory>

    private fun provideTaskFactory(): ViewModelProvider.Factory =
        factory.get().create(this)

    private fun detailViewModelFactory(): ViewModelProvider.Factory =
        factory.get().create(this)

    private fun providePaymentFactory(): ViewModelProvider.Factory =
        factory.get().create(this)

    @Inject
    lateinit var batchListAdapter: BatchListAdapter

    /**
     * Kept as one stored instance because removeLoadStateListener in onDestroyBinding must receive
     * the same function object that was added.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { onLoadStates(it) }

    /**
     * Touching batchDetailViewModel here creates the view model. That needs factory, which is
     * injected in onAttach.
     */
    override fun createBinding(): FragmentCloseBatchBinding =
        FragmentCloseBatchBinding.inflate(layoutInflater).apply {
            setModel(batchDetailViewModel.listState)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before any view model, adapter or factory access, all of which depend
        // on these fields.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        batchDetailViewModel.load()
    }

    override fun setupViews() {
        setupBatchListAdapter()
        setupBatchListSwipeRefreshLayout()
        setupRecyclerView()
    }

    private fun setupBatchListAdapter() {
        batchListAdapter.run {
            setCloseBatchListener(createCloseBatchListener())
            setBatchClickListener(createBatchClickListener())
            setAutoCloseListener(createAutoCloseListener())
            addLoadStateListener(loadStateListener)
        }
    }

    private fun setupBatchListSwipeRefreshLayout() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs again each time the view reaches RESUMED, so the batches are
            // reloaded, for example, after returning from the detail or protection screen.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                batchDetailViewModelOf().refresh()
            }
        }
        // The binding is captured once, so the collector updates this view's layout and not a
        // later one.
        val viewBinding = binding
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                batchListAdapter.loadStateFlow.collectLatest { loadStates ->
                    val refreshing = loadStates.mediator?.refresh is LoadState.Loading
                    // A null mediator also counts as not refreshing, so the spinner is stopped. It
                    // is left running only while the mediator's refresh is Loading.
                    if (!refreshing) {
                        viewBinding.content.swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.content.recyclerView.run {
            itemAnimator = null
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = batchListAdapter
        }

        // Pull-to-refresh only asks the adapter to reload. The loadStateFlow collector above turns
        // the spinner off when the refresh finishes.
        binding.content.swipeRefresh.setOnRefreshListener {
            refreshBatches()
        }
    }

    /**
     * Detaches every callback and the adapter from the view, so the injected adapter, which lives
     * as long as the fragment, keeps no reference to the destroyed view.
     */
    override fun onDestroyBinding() {
        binding.content.swipeRefresh.setOnRefreshListener(null)
        binding.content.recyclerView.adapter = null
        batchListAdapter.run {
            setCloseBatchListener(null)
            setBatchClickListener(null)
            setAutoCloseListener(null)
            removeLoadStateListener(loadStateListener)
        }
    }

    private fun createCloseBatchListener(): BatchListAdapter.CloseBatchListener =
        object : BatchListAdapter.CloseBatchListener {
            override fun onCloseBatch() = requestCloseBatch()
        }

    private fun createAutoCloseListener(): BatchListAdapter.AutoCloseListener =
        object : BatchListAdapter.AutoCloseListener {
            override fun onAutoClose() = requestAutoCloseBatch()
        }

    private fun createBatchClickListener(): BatchListAdapter.BatchClickListener =
        object : BatchListAdapter.BatchClickListener {
            override fun onBatchClick(model: TransactionHistoryModel.Batch) {
                // Batches without a page id ignore the click.
                val page = model.pageId ?: return
                val batchId = model.batchId
                val batchPage = BatchDetailPage(page, batchId)
                this@CloseBatchFragment.navigate(
                    BatchNavigationActions.Actions.actionToBatchDetail(batchPage)
                )
            }
        }

    private fun onLoadStates(loadStates: CombinedLoadStates) {
        // Runs for every combined load-state change, so the binding's model tracks both loading
        // status and the current item count.
        batchDetailViewModel.listState.updateLoadState(loadStates, batchListAdapter.itemCount)
    }

    private fun refreshBatches() = batchListAdapter.refresh()

    private fun batchDetailViewModelOf() = batchDetailViewModel

    private fun requestCloseBatch() = closeBatch()

    private fun requestAutoCloseBatch() = autoCloseBatch()

    private fun setAutoCloseProtected(isProtected: Boolean?) {
        autoCloseProtected = isProtected
    }

    private fun setBatchCloseProtected(isProtected: Boolean?) {
        batchCloseProtected = isProtected
    }

    /**
     * Protected: the protection screen opens, and its answer comes back through
     * onFunctionAuthorized. Not protected: the close is refused with a toast while a payment runs,
     * and otherwise the user is asked to confirm.
     */
    private fun closeBatch() {
        Timber.d("CloseBatchFragment - closeBatch - isBatchCloseProtected: $batchCloseProtected")
        if (batchCloseProtected == true) {
            navigate(
                BatchNavigationActions.Actions.actionToFunctionProtection(
                    FunctionProtectionRequest(
                        ProtectedFunction.CLOSE_BATCH
                    )
                )
            )
        } else {
            if (paymentViewModel.isPaymentInProgress) {
                val errorMessage = getString(R.string.warning_payment_in_progress)
                AndroidExtensions.showToast(errorMessage, requireContext(), Toast.LENGTH_SHORT)

            } else {
                confirmCloseBatch()
            }
        }
    }

    private fun confirmCloseBatch() {
        with(AndroidExtensions) {
            // Only the positive button submits the task. Dismissing the dialog does nothing.
            requireContext().showConfirmationDialog(
                R.string.msg_batch_close_confirmation,
                positiveListener = { submitCloseBatchTask() }
            )
        }
    }

    private fun submitCloseBatchTask() {
        // The outcome comes back asynchronously through taskState, closedBatch or closeBatchError,
        // which observeViewModels watches.
        taskViewModel.startTask(
            TaskTransactionRequest(
                paymentOperation = TransactionPaymentOperation.BATCH
            ),
            requireActivity()
        )
    }

    private fun observeViewModels() {
        // Follows AMS's running payments while the view is started, so that a close during one is refused.
        paymentViewModel.follow(viewLifecycleOwner)
        taskViewModel.run {
            taskState.observe(viewLifecycleOwner) { onTaskState(it) }
            closedBatch.observe(viewLifecycleOwner) { onBatchProcessed(it) }
            closeBatchError.observe(viewLifecycleOwner) { onBatchError(it) }
        }

        with(batchDetailViewModelOf()) {
            listState.events.observe(viewLifecycleOwner){
                onTransactionResult(it)
            }
            // submitData suspends for each page stream, so this runs in the view's lifecycle scope
            // and stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                batches
                    .collect { pagingData ->
                        batchListAdapter.submitData(pagingData)
                    }
            }
            // Collected only while the view is STARTED. Null states are skipped, so both flags
            // keep their previous values.
            settingsState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach { uiState ->
                    if (uiState != null) {
                        val featuresProtectionEnabled = uiState.functionProtection.value
                        val protectedFeatures = uiState.protectedFunctions
                        // Example: protection enabled with protected functions ["CLOSE_BATCH"]
                        // gives batchCloseProtected true and autoCloseProtected false. Protection
                        // disabled, or a null list, gives false for both.
                        setBatchCloseProtected(
                            featuresProtectionEnabled
                                    && protectedFeatures != null
                                    && protectedFeatures.contains("CLOSE_BATCH")
                        )
                        setAutoCloseProtected(
                            featuresProtectionEnabled
                                    && protectedFeatures != null
                                    && protectedFeatures.contains("AUTO_CLOSE_BATCH")
                        )
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }


        // Receives the Boolean the protection screen stores under this key. If the helper returns
        // null, no observer is attached.
        NavigationResultUtil.getNavigationResult(this,
            FUNCTION_AUTHORIZATION_REQUEST
        )
            ?.observe(viewLifecycleOwner) {
                onFunctionAuthorized(it)
            }
    }


    private fun onTransactionResult(result: TransactionHistoryEvent?) {
        // Only error events show a dialog. Every other event, including null, is ignored here.
        when (result) {
            is TransactionHistoryEvent.ErrorEvent -> {
                showErrorDialog(
                    title = R.string.title_error_process_transaction,
                    message = result.error,
                )
            }

            else -> {

            }
        }
    }

    /**
     * Decides which action was authorized from autoCloseRequested. An authorized close still
     * checks for a running payment before asking for confirmation.
     */
    private fun onFunctionAuthorized(authorized: Boolean) {
        if (authorized) {
            with(NavigationResultUtil) {
                // Writes false back under the same key, so a stored true that is delivered again
                // to the observer is not acted on twice.
                setNavigationResult(
                    this@CloseBatchFragment,
                    false,
                    FUNCTION_AUTHORIZATION_REQUEST
                )
                if (autoCloseRequested) {
                    navigateToAutoCloseBatchScreen()
                } else if (paymentViewModel.isPaymentInProgress) {
                    // An authorized close is refused during a payment too.
                    val errorMessage = getString(R.string.warning_payment_in_progress)
                    AndroidExtensions.showToast(errorMessage, requireContext(), Toast.LENGTH_SHORT)
                } else {
                    confirmCloseBatch()
                }
            }
        }
        // Also cleared when authorization is false, so a refused auto-close cannot redirect a
        // later close authorization to the auto-close screen.
        autoCloseRequested = false
    }

    private fun navigateToAutoCloseBatchScreen() {
        navigate(
            BatchNavigationActions.Actions.actionToAutoCloseBatch()
        )
    }

    private fun onTaskState(viewState: ViewState<Boolean>?) {
        with(AndroidExtensions) {
            // The confirmed Boolean becomes the adapter's close-button enabled state through
            // onTaskConfirmed.
            viewState!!.handleViewState(onConfirmed = this@CloseBatchFragment::onTaskConfirmed)
        }
    }

    private fun onTaskConfirmed(closeBatch: Boolean) = batchListAdapter.setCloseBatchEnabled(closeBatch)

    private fun onBatchProcessed(batch: Batch) {
        // A successful close leaves this screen. The returned batch is not used.
        navController.navigateUp()
    }

    private fun onBatchError(throwable: Throwable) {
        // Pressing the dialog's positive button also leaves this screen after a failed close.
        showErrorDialog(
            title = R.string.title_batches_list,
            message = throwable,
            onPositiveButtonClicked = { navController.navigateUp() }
        )
    }

    private fun autoCloseBatch() {
        if (autoCloseProtected == true) {
            // Must be set before navigating so that onFunctionAuthorized routes the result to the
            // auto-close screen.
            autoCloseRequested = true
            navigate(
                BatchNavigationActions.Actions.actionToFunctionProtection(
                    FunctionProtectionRequest(
                        ProtectedFunction.AUTO_CLOSE_BATCH
                    )
                )
            )
        } else {
            navigateToAutoCloseBatchScreen()
        }
    }

    companion object {
        /**
         * The same key is used both to read the protection screen's answer and to reset it to
         * false.
         */
        const val FUNCTION_AUTHORIZATION_REQUEST =
            "FUNCTION_AUTHORIZATION_REQUEST"
    }

}
