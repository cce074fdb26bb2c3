package com.jaldeno.atom.ui.account.compose.functionprotection

/** What PinProtectionCard shows. */
data class PinState(
    val title: String,
    val selectedPin: String = "",
    val description: String = "",
    val isError: Boolean = false,
    val isEnabled: Boolean = true,
    val hideDescription: Boolean = false,
    val autoFocus: Boolean = true
)

/** Where PinProtectionCard sends its changes. */
data class PinConfig(
    val onSelectedPinChange: (String) -> Unit
)
