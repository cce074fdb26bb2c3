/*
 * Shows the loyalty account balance and lets the user withdraw it or move on. The fragment reads a
 * LoyaltyViewModel shared across the loyalty_nav graph and collects two of its streams. Account
 * status decides which withdraw section shows, and fills in the styled balance and the limit
 * texts. Withdraw results enable or disable the withdraw button and open a confirmation dialog on
 * success. The error dialog, both exit buttons and the success dialog all navigate to the home
 * destination.
 */
package com.jaldeno.atom.feature.loyalty.ui.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jaldeno.atom.commontmp.ui.BaseBinderFragment
import com.jaldeno.atom.commontmp.ui.dialog.DialogListener
import com.jaldeno.atom.commontmp.ui.showErrorDialog
import com.jaldeno.atom.commontmp.viewmodel.base.DataStatus
import com.jaldeno.atom.commontmp.viewmodel.base.TaskResult
import com.jaldeno.atom.feature.loyalty.LoyaltyNavDirections
import com.jaldeno.atom.feature.loyalty.R
import com.jaldeno.atom.feature.loyalty.databinding.FragmentLoyaltyAccountBalanceBinding
import com.jaldeno.atom.feature.loyalty.viewmodel.LoyaltyViewModel
import common.ScreenTracker
import common.create
import kotlinx.coroutines.launch
import model.AccountStatusLimit
import model.BalanceText
import org.koin.androidx.navigation.koinNavGraphViewModel

class LoyaltyAccountBalanceFragment : BaseBinderFragment<FragmentLoyaltyAccountBalanceBinding>() {
    /**
     * The view model is scoped to the loyalty_nav back stack entry, so every fragment in that
     * graph sees the same account status and withdraw results.
     */
    private val viewModel: LoyaltyViewModel by koinNavGraphViewModel(R.id.loyalty_nav)

    override fun createBinding(): FragmentLoyaltyAccountBalanceBinding =
        FragmentLoyaltyAccountBalanceBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        ScreenTracker.onResume(this)
    }

    override fun onStop() {
        // Tracking stops before super.onStop, while onResume tracks after super.onResume.
        ScreenTracker.onStop(this)
        super.onStop()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
    }

    private fun observe() {
        // Confirming the error dialog leaves the flow for home rather than retrying.
        viewModel.errors.observeEvent { error ->
            this@LoyaltyAccountBalanceFragment.showErrorDialog(
                title = R.string.error,
                message = error,
                isPositiveButtonShown = true,
                onPositiveButtonClicked = {
                    navController.navigate(LoyaltyNavDirections.toHome())
                }
            )
        }

        // Account Balance Loading
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses while the view is below STARTED and resumes when it returns.
            // Statuses other than SUCCESS are ignored, so the screen keeps its last rendered state
            // while loading or failing.
            viewModel.accountStatus.flowWithLifecycle(
                viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
            ).collect { value ->
                if (value.status == DataStatus.SUCCESS) {
                    val data = value.data
                    val balance: BalanceText? = data?.balance()
                    // Comparing with true turns missing data into false, so the not-available
                    // section is shown.
                    val withdrawAvailable: Boolean = data?.isWithdrawAvailable() == true
                    val limits: AccountStatusLimit? = data?.limits()

                    // Withdraw Section
                    with(binding) {
                        // Exactly one of the two sections and one of their buttons is visible at a
                        // time.
                        withdrawAvailableGroup.isVisible = withdrawAvailable
                        skipWithdrawButton.isVisible = withdrawAvailable

                        withdrawNotAvailableGroup.isVisible = !withdrawAvailable
                        buttonContinue.isVisible = !withdrawAvailable
                    }
                    // Balance
                    val big = SpannableString(balance?.amount().toString()).apply {
                        // The style covers the whole amount string, from 0 to its length.
                        setSpan(
                            TextAppearanceSpan(
                                requireContext(),
                                R.style.TextAppearance_GPTom_3XLBold
                            ),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // The unit gets a smaller text appearance than the amount.
                    val small = SpannableString(
                        balance?.unit()
                    ).apply {
                        setSpan(
                            TextAppearanceSpan(
                                requireContext(),
                                R.style.TextAppearance_GPTom_XLBold
                            ),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // concat keeps each part's spans, so an amount of 1500 renders large, followed
                    // by an unstyled space and the smaller unit.
                    binding.balanceText.text = TextUtils.concat(
                        big,
                        " ",
                        small
                    )

                    // Limits
                    if (limits != null) {
                        binding.minAmountText.text = getString(
                            R.string.loyalty_amount_unit,
                            limits.minAmount().toString()
                        )
                        binding.maxAmountText.text = getString(
                            R.string.loyalty_amount_unit,
                            limits.maxAmount().toString()
                        ).also {
                            // The formatted max string is reused unchanged for the info text.
                            binding.maxAmountInfoText.text = it
                        }
                    }
                }
            }
        }

        // Withdraw Balance Result
        viewLifecycleOwner.lifecycleScope.launch {
            // This stream is not gated by flowWithLifecycle, so it is collected for as long as the
            // view's lifecycle scope lives.
            viewModel.withdrawResults.collect { value ->
                binding.withdrawButton.isEnabled =
                    value.status != DataStatus.LOADING

                // Only a Success result opens the dialog; other results just re-enable the button.
                if (value is TaskResult.Success) {
                    // Because cancelable is false, the user has to press the button, which
                    // navigates home.
                    baseActivity.create(
                        title = getString(
                            R.string.loyalty_balance_withdraw_dialog_title,
                            value.data?.amount.toString()
                        ),
                        message =
                            getString(R.string.loyalty_balance_withdraw_dialog_description),
                        icon = R.drawable.loyalty,
                        cancelable = false,
                        dialogListener = object : DialogListener {
                            override fun onClick(view: View) {
                                navController
                                    .navigate(LoyaltyNavDirections.toHome())
                            }

                            override fun canDismiss(): Boolean = true
                        },
                        okButtonText = getString(R.string.ok)
                    ).show()
                }
            }
        }
    }

    /**
     * The trailing Unit makes the with block return Unit for this expression-bodied override.
     */
    override fun setupListeners() = with(binding) {
        buttonContinue.setOnClickListener {
            navController.navigate(LoyaltyNavDirections.toHome())
        }
        skipWithdrawButton.setOnClickListener {
            navController.navigate(LoyaltyNavDirections.toHome())
        }
        withdrawButton.setOnClickListener {
            // The outcome arrives through withdrawResults, which observe collects.
            viewModel.withdraw()
        }
        Unit
    }
}
