/*
 * Shows the user's loyalty points balance during registration and lets them go on to the next
 * screen or back to the start of the loyalty flow. Observation begins in onViewCreated. Errors
 * from the view model open a dialog whose positive button returns to the start, and successful
 * account status results put the points balance into the title. Resume and stop are reported
 * through the analytics helpers.
 */
package com.jaldeno.atom.feature.loyalty.ui.fragment

import analytics.trackFragmentResumed
import analytics.trackFragmentStopped
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jaldeno.atom.commontmp.ui.BaseBinderFragment
import com.jaldeno.atom.commontmp.ui.showErrorDialog
import com.jaldeno.atom.commontmp.viewmodel.base.DataStatus
import com.jaldeno.atom.feature.loyalty.LoyaltyNavDirections
import com.jaldeno.atom.feature.loyalty.R
import com.jaldeno.atom.feature.loyalty.databinding.FragmentLoyaltyRegistrationBalanceBinding
import com.jaldeno.atom.feature.loyalty.viewmodel.LoyaltyViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel

internal class LoyaltyRegistrationBalanceFragment : BaseBinderFragment<FragmentLoyaltyRegistrationBalanceBinding>() {

    // Shared with the other screens of the loyalty navigation graph
    private val viewModel: LoyaltyViewModel by koinNavGraphViewModel(R.id.loyalty_nav)

    override fun setupListeners() {
        // Goes on to the next screen of the registration flow, while the secondary button abandons
        // it for the loyalty start.
        binding.primaryButton.setOnClickListener {
            navController.navigate(LoyaltyRegistrationBalanceFragmentDirections.toNext())
        }
        binding.secondaryButton.setOnClickListener {
            navController.navigate(LoyaltyNavDirections.toStart())
        }
    }

    private fun observeViewModel() {
        viewModel.errors.observeEvent { throwable ->
            showErrorDialog(
                R.string.error,
                throwable,
                true,
                onPositiveButtonClicked = {
                    navController.navigate(
                        LoyaltyNavDirections.toStart(),
                    )
                },
            )
        }
        // Collecting is tied to the view lifecycle and pauses below STARTED, so the title is only
        // written while the view exists and is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.accountStatus
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { taskResult ->
                    if (taskResult.status == DataStatus.SUCCESS) {
                        binding.title.text = getString(
                            R.string.loyalty_registration_title,
                            taskResult.data?.availableBalance?.pointsBalance.toString(),
                        )
                    }
                }
        }
    }

    override fun createBinding(): FragmentLoyaltyRegistrationBalanceBinding {
        return FragmentLoyaltyRegistrationBalanceBinding.inflate(layoutInflater)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered after the base class has finished its own view setup.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        trackFragmentResumed()
    }

    override fun onStop() {
        // The stop is tracked before the base class handles onStop.
        trackFragmentStopped()
        super.onStop()
    }
}
