/*
 * Waits for the loyalty account status and sends the user to an active or an inactive screen. The
 * view model belongs to the loyalty_nav graph and is built from two navigation arguments, so
 * screens in that graph share one instance. After the view is created, observe() subscribes to
 * errors and to the status flow. The status drives a progress indicator and, on success, the
 * navigation choice. Errors open a dialog whose positive button, like the action button, leaves
 * the graph through the global exit.
 */
package com.jaldeno.atom.feature.loyalty.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.jaldeno.atom.commontmp.ui.BaseBinderFragment
import com.jaldeno.atom.commontmp.ui.showErrorDialog
import com.jaldeno.atom.commontmp.viewmodel.base.DataStatus
import com.jaldeno.atom.feature.loyalty.R
import com.jaldeno.atom.feature.loyalty.databinding.FragmentLoyaltyInitBinding
import com.jaldeno.atom.feature.loyalty.viewmodel.LoyaltyViewModel

import kotlinx.coroutines.launch

import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.core.parameter.parametersOf

import screen.ScreenObserver

class LoyaltyInitFragment : BaseBinderFragment<FragmentLoyaltyInitBinding>() {

    private val navArgs by navArgs<LoyaltyInitFragmentArgs>()

    /**
     * The parameters only matter when the loyalty_nav scope has no instance yet; otherwise the
     * existing view model is returned unchanged.
     */
    private val viewModel: LoyaltyViewModel by koinNavGraphViewModel(R.id.loyalty_nav) {
        createParams()
    }

    private fun createParams() = parametersOf(navArgs.firstViewModelParameter, navArgs.secondViewModelParameter)

    override fun setupListeners() {
        super.setupListeners()
        binding.actionButton.setOnClickListener { onNavigateClick(it) }
    }

    private fun observe() {
        viewModel.errors.observeEvent(::showError)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it is started
            // again.
            viewModel.accountStatus
                .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED)
                .collect { result ->
                    with(binding) {
                        // The indicator shows only for LOADING; SUCCESS and every other status
                        // hide it.
                        loadingProgress.isVisible = result.status == DataStatus.LOADING
                    }
                    // Only SUCCESS navigates; other statuses just update the indicator.
                    if (result.status == DataStatus.SUCCESS) {
                        // A missing result is handled like an inactive one
                        if (result.data?.isActive == true) {
                            navController.navigate(LoyaltyInitFragmentDirections.actionLoyaltyInitToActive())
                        } else {
                            navController.navigate(LoyaltyInitFragmentDirections.actionLoyaltyInitToInactive())
                        }
                    }
                }
        }
    }

    private fun showError(e: Throwable) {
        showErrorDialog(
            title = R.string.error,
            message = e,
            isPositiveButtonShown = true,
            onPositiveButtonClicked = ::navigateAfterError
        )
    }

    /**
     * Same destination as the action button, so after an error the user leaves the graph.
     */
    private fun navigateAfterError() {
        navController.navigate(
            com.jaldeno.atom.feature.loyalty.LoyaltyNavDirections.actionGlobalExit()
        )
    }

    private fun onNavigateClick(view: View) {
        navController.navigate(
            com.jaldeno.atom.feature.loyalty.LoyaltyNavDirections.actionGlobalExit()
        )
    }

    override fun createBinding(): FragmentLoyaltyInitBinding {
        return FragmentLoyaltyInitBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        ScreenObserver.onScreenResumed(this)
    }

    override fun onStop() {
        // Reported before the superclass handles the stop, mirroring the resume report made after
        // it.
        ScreenObserver.onScreenStopped(this)
        super.onStop()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view lifecycle scope, so collectors from an earlier view end with that
        // view.
        observe()
    }
}
