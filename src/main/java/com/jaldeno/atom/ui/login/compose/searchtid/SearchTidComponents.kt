/*
 * Compose pieces of the terminal search screen: a search field, headers for active and inactive
 * groups, a terminal card, and a select button. Every piece is stateless. Values and selection
 * come in as parameters, and user actions go out through callbacks, so the caller holds the search
 * term and the selected terminal. A short list of terminals is provided for previews.
 */
package com.jaldeno.atom.ui.login.compose.searchtid

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldeno.atom.R
import com.jaldeno.atom.data.model.domain.terminal.Terminal
import com.jaldeno.atom.data.model.domain.terminal.TerminalID

/** One group of the list: the terminals that share isActive. */
data class TerminalCategory(val isActive: Boolean, val terminals: List<Terminal>)

/**
 * Controlled field: it shows searchTerm and only reports edits, so the caller must pass the new
 * term back for typing to appear.
 */
@Composable
fun SearchField(
    modifier: Modifier,
    searchTerm: String,
    onSearchTermChange: (String) -> Unit,
    onClearClick: () -> Unit
) {
    /**
     * Read once and reused for text, the focused border, the cursor and the icon.
     */
    val white = colorResource(id = R.color.white)
    OutlinedTextField(
        modifier = modifier,
        value = searchTerm,
        onValueChange = onSearchTermChange,
        singleLine = true,
        placeholder = { Text(text = stringResource(id = R.string.search_tid_hint)) },
        trailingIcon = {
            if (searchTerm.isNotEmpty()) {
                IconButton(onClick = onClearClick) {
                    Icon(imageVector = Icons.Filled.Clear, contentDescription = stringResource(id = R.string.clear_search))
                }
            }
        },
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = white,
            unfocusedTextColor = white,
            focusedBorderColor = white,
            unfocusedBorderColor = colorResource(id = R.color.primary_disabled),
            focusedPlaceholderColor = colorResource(id = R.color.primary_disabled),
            unfocusedPlaceholderColor = colorResource(id = R.color.primary_disabled),
            focusedTrailingIconColor = white,
            cursorColor = white
        )
    )
}

/**
 * One header per group, with its text picked by isActive; the vertical padding sits inside the
 * background, so the brand color covers it.
 */
@Composable
fun TerminalCategoryHeader(modifier: Modifier, isActive: Boolean) {
    Text(
        modifier = modifier
            .background(colorResource(id = R.color.primary_brand))
            .padding(vertical = 8.dp),
        text = stringResource(id = if (isActive) R.string.active_terminals else R.string.inactive_terminals),
        color = colorResource(id = R.color.white),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Selection swaps the colors: a selected card is white with brand text, and an unselected one is
 * brand with white text.
 */
@Composable
fun TerminalItem(modifier: Modifier, terminal: Terminal, isSelected: Boolean, onClick: () -> Unit) {
    val white = colorResource(id = R.color.white)
    val brand = colorResource(id = R.color.primary_brand)
    val shape = RoundedCornerShape(12.dp)
    // The outer 4 dp padding comes before background and clickable, so the gap between cards is
    // neither colored nor clickable; the 16 dp padding after them lies inside the card.
    Column(
        modifier = modifier
            .padding(vertical = 4.dp)
            .background(if (isSelected) white else brand, shape)
            .border(1.dp, white, shape)
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        // Shows the raw value of the terminal id in bold above the name.
        Text(text = terminal.terminalId.value, color = if (isSelected) brand else white, fontWeight = FontWeight.Bold)
        Text(text = terminal.name, color = if (isSelected) brand else white, fontSize = 14.sp)
    }
}

/**
 * The outer padding is added to the caller's modifier, so callers get 16 dp around the button in
 * addition to their own padding.
 */
@Composable
fun SelectButton(modifier: Modifier, enabled: Boolean, onClick: () -> Unit) {
    // When disabled, the button uses the disabled background with white text, and when enabled it
    // is white with brand text.
    Button(
        modifier = modifier.padding(16.dp),
        enabled = enabled,
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.white),
            contentColor = colorResource(id = R.color.primary_brand),
            disabledContainerColor = colorResource(id = R.color.primary_disabled),
            disabledContentColor = colorResource(id = R.color.white)
        )
    ) {
        Text(text = stringResource(id = R.string.select_tid))
    }
}

/**
 * Preview data only: three terminals, two with true as the third constructor argument and one with
 * false.
 */
val previewTerminals = listOf(
    Terminal(TerminalID("T0001001"), "Main Street shop", true),
    Terminal(TerminalID("T0001002"), "Main Street bar", true),
    Terminal(TerminalID("T0002001"), "Old kiosk", false)
)
