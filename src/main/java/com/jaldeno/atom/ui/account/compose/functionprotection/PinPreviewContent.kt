/*
 * Composable lambdas for previews of PinProtectionCard: one with a PIN partly typed, one with a
 * full PIN in the error state. Both pass a PinConfig whose callback ignores input, so typing in a
 * preview changes nothing.
 */
package com.jaldeno.atom.ui.account.compose.functionprotection

import androidx.compose.runtime.Composable

/** The previews' content: a PIN being typed, and a wrong PIN. */
object PinPreviewContent {
    /**
     * selectedPin "12" fills two of the four places used elsewhere for the PIN length, with the
     * description shown.
     */
    fun content(): @Composable () -> Unit = {
        PinProtectionCard(
            state = PinState(title = "Enter the PIN", selectedPin = "12", description = "Four digits"),
            config = PinConfig {}
        )
    }

    /**
     * A full four-digit PIN with isError set and the description hidden, which is the state after
     * a wrong entry.
     */
    fun alternate(): @Composable () -> Unit = {
        PinProtectionCard(
            state = PinState(title = "Enter the PIN", selectedPin = "1234", isError = true, hideDescription = true),
            config = PinConfig {}
        )
    }
}
