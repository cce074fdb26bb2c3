/*
 * Fragment that asks for the protection PIN. onCreateView sets the title from the requested
 * function, starts loading the stored code, and renders PinProtectionCard from a Compose state.
 * The card stays disabled until that load ends. Each keystroke goes to onPinChange. At four digits
 * it either goes back with a true FUNCTION_AUTHORIZATION_REQUEST result or clears the entry and
 * shows the error.
 */
package com.jaldeno.atom.ui.account.protection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jaldeno.atom.R
import com.jaldeno.atom.data.repository.BatchRepository
import com.jaldeno.atom.ui.account.compose.functionprotection.PinConfig
import com.jaldeno.atom.ui.account.compose.functionprotection.PinProtectionCard
import com.jaldeno.atom.ui.account.compose.functionprotection.PinState
import com.jaldeno.atom.ui.home.CloseBatchFragment
import com.jaldeno.atom.util.NavigationResultUtil
import com.jaldeno.atom.viewmodel.ProtectedFunction
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * Asks for the functions-protection PIN of the remote config. Four digits that match it hand back the
 * FUNCTION_AUTHORIZATION_REQUEST result and go back; others show the card's error state.
 */
class FunctionProtectionFragment : Fragment() {

    /**
     * Read lazily from the fragment's arguments; the request must be present or
     * FunctionProtectionFragmentArgs.fromBundle throws.
     */
    private val args: FunctionProtectionFragmentArgs by navArgs()

    /**
     * Stays null until the load finishes, and stays null if the load fails or returns no settings;
     * a typed PIN never equals null, so every four-digit entry then fails.
     */
    private var code: String? = null

    /**
     * Held in Compose state, so each reassignment below recomposes the card; isEnabled false
     * blocks input until the code has been loaded.
     */
    private var state by mutableStateOf(PinState(title = "", isEnabled = false))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // CLOSE_BATCH gets its own title, and every other ProtectedFunction gets the
        // automatic-close title.
        state = state.copy(
            title = getString(
                if (args.request.function == ProtectedFunction.CLOSE_BATCH) R.string.function_protection_close_batch
                else R.string.function_protection_auto_close_batch
            ),
            description = getString(R.string.function_protection_description)
        )
        // Runs in the fragment's lifecycleScope rather than the view's, so it survives view
        // recreation and ends only when the fragment is destroyed.
        lifecycleScope.launch {
            code = runCatching { BatchRepository(requireActivity().application).getFunctionProtectionSettings() }
                .getOrNull()?.protectionCode
            // Enabled after both success and failure, because runCatching turns any exception into
            // a null code.
            state = state.copy(isEnabled = true)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // PinConfig is given a method reference to onPinChange, so every text change
                    // from the card runs through the length and match checks there.
                    PinProtectionCard(Modifier.padding(16.dp), state, PinConfig(::onPinChange))
                }
            }
        }
    }

    private fun onPinChange(pin: String) {
        // Input longer than four characters is dropped without touching state, so the card keeps
        // showing the earlier value.
        if (pin.length > PIN_LENGTH) return
        // Any edit clears a previous error, so the error shows only until the next keystroke.
        state = state.copy(selectedPin = pin, isError = false)
        // Partial entries such as "12" are only displayed; the comparison runs only at exactly
        // four characters.
        if (pin.length < PIN_LENGTH) return
        // For example, with a stored code of "1234", typing "1234" goes back and reports true,
        // while "1235" goes to the branch below.
        if (pin == code) {
            findNavController().navigateUp()
            NavigationResultUtil.setNavigationResult(this, true, CloseBatchFragment.FUNCTION_AUTHORIZATION_REQUEST)
        } else {
            // Empties the field so the next attempt starts from zero digits.
            state = state.copy(selectedPin = "", isError = true)
        }
    }

    private companion object {
        const val PIN_LENGTH = 4
    }
}
