/*
 * Email step of loyalty registration. A Compose email field sends each accepted edit to the
 * fragment-scoped RegistrationViewModel, and its form state turns the submit button on or off.
 * Tapping submit asks that view model to submit, and the email it then emits is passed to the
 * nav-graph-scoped LoyaltyViewModel for registration. A finished registration shows a dialog that
 * goes home, and any loyalty error shows an error dialog that also goes home. Meanwhile, each
 * account balance emission redraws two QR images.
 */
package com.jaldeno.atom.feature.loyalty.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.jaldeno.atom.commontmp.ui.BaseBinderFragment
import com.jaldeno.atom.commontmp.ui.compose.components.EmailTextField
import com.jaldeno.atom.commontmp.ui.dialog.DialogClickListener
import com.jaldeno.atom.commontmp.ui.showErrorDialog
import com.jaldeno.atom.feature.loyalty.LoyaltyNavDirections
import com.jaldeno.atom.feature.loyalty.R
import com.jaldeno.atom.feature.loyalty.databinding.FragmentLoyaltyRegistrationEmailBinding
import com.jaldeno.atom.feature.loyalty.viewmodel.LoyaltyViewModel
import com.jaldeno.atom.feature.loyalty.viewmodel.RegistrationFormState
import com.jaldeno.atom.feature.loyalty.viewmodel.RegistrationViewModel
import dialogs.createDialog
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.ScreenSurface

class LoyaltyRegistrationEmailFragment : BaseBinderFragment<FragmentLoyaltyRegistrationEmailBinding>() {

    private val registrationViewModel: RegistrationViewModel by viewModel()
    /**
     * Scoped to the loyalty_nav graph, so this instance is shared with other destinations in that
     * graph. The registration view model above belongs to this fragment alone.
     */
    private val loyaltyViewModel: LoyaltyViewModel by koinNavGraphViewModel(R.id.loyalty_nav)

    override fun createBinding(): FragmentLoyaltyRegistrationEmailBinding =
        FragmentLoyaltyRegistrationEmailBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.submitButton.setOnClickListener(::onSubmitClicked)
        // The composition is released when the fragment's view lifecycle is destroyed, not the
        // fragment itself, so it follows the binding's lifetime.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            // Holds the field's text for the composition only; the view model is told of every
            // accepted change separately.
            var emailText by remember { mutableStateOf("") }
            val formState by registrationViewModel.formState.observeAsState()
            val errorString = stringResource(R.string.loyalty_registration_email_error)
            // Shows the localized message only while the current form state carries a non-null
            // error; the error's own content is never displayed.
            val errorText by remember {
                derivedStateOf { if (formState?.error != null) errorString else null }
            }
            ScreenSurface {
                val labelString = stringResource(R.string.loyalty_registration_email_label)
                val placeholderString = stringResource(R.string.loyalty_registration_email_hint)
                EmailTextField(
                    value = emailText,
                    onValueChange = { text ->
                        if (text.length <= MAX_EMAIL_LENGTH) {
                            emailText = text
                            registrationViewModel.onEmailChanged(text)
                        }
                    },
                    label = labelString,
                    singleLine = true,
                    placeholder = placeholderString,
                    error = errorText,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done,
                    ),
                    modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
                )
            }
        }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
    }

    private fun observeState() {
        loyaltyViewModel.errors.observeEvent(::showError)
        // Runs on every form state emission, so this is also what re-enables the button after
        // submitEmail disables it.
        registrationViewModel.formState.observe(viewLifecycleOwner, ::updateSubmitEnabled)
        registrationViewModel.emailSubmissions.observeEvent(::submitEmail)
        loyaltyViewModel.registrationFinished.observeEvent(::showRegistrationFinishedDialog)
        // Collection is tied to the view's lifecycle scope, so it stops when the view is destroyed
        // and the binding is never touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            // Both QR bitmaps are rebuilt from scratch on each balance emission, with 240 passed
            // as the size argument.
            loyaltyViewModel.accountBalance.collect { accountBalance ->
                binding.primaryQrImage.setImageBitmap(
                    registrationViewModel.generateQrBitmap(
                        accountBalance.primaryCode, 240
                    )
                )
                binding.secondaryQrImage.setImageBitmap(
                    registrationViewModel.generateQrBitmap(
                        accountBalance.secondaryCode, 240
                    )
                )
            }
        }
    }

    private fun showError(error: Throwable) {
        showErrorDialog(
            R.string.error,
            error,
            true,
            onPositiveButtonClicked = { navigateAfterError() }
        )
    }

    private fun navigateAfterError() {
        navController.navigate(LoyaltyNavDirections.toHome())
    }

    private fun updateSubmitEnabled(state: RegistrationFormState) {
        binding.submitButton.isEnabled = state.isValid
    }

    private fun submitEmail(email: String?) {
        // Stays disabled until the next form state emission re-enables it, so repeated taps cannot
        // start another registration meanwhile.
        binding.submitButton.isEnabled = false
        // Throws if the emitted email is null.
        loyaltyViewModel.register(email!!)
    }

    private fun showRegistrationFinishedDialog(event: Unit) {
        baseActivity.createDialog(
            title = getString(R.string.loyalty_registration_finished_dialog_title),
            message = getString(R.string.loyalty_registration_finished_dialog_description),
            iconResId = R.drawable.sent,
            cancelable = false,
            dialogCallbacks = object : DialogClickListener {
                override fun shouldDismiss(): Boolean = true

                override fun onClick(view: View) {
                    navController.navigate(LoyaltyNavDirections.toHome())
                }
            },
            positiveButtonName = getString(R.string.ok),
        ).show()
    }

    private fun onSubmitClicked(view: View) {
        // Does not register directly; the email comes back through emailSubmissions and is handled
        // by submitEmail.
        registrationViewModel.submit()
    }

    companion object {
        /**
         * Upper bound on the email length the field accepts, in characters.
         */
        const val MAX_EMAIL_LENGTH = 256
    }
}
