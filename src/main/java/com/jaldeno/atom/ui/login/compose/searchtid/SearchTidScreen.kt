/*
 * Renders a screen where the user narrows a list of terminals with a search term, taps one to
 * select it, and confirms the choice with a button. The search term and the selected terminal are
 * remembered state inside SearchTidScreen. On every recomposition the term refilters the list, and
 * the matches are regrouped by isActive, with each group shown under a sticky header. Tapping a
 * row first calls the caller's onHideKeyboard and then marks the row selected. The Select button
 * passes the selected terminal to onSelectButtonClick. Two previews show the screen with sample
 * terminals and with none.
 */
package com.jaldeno.atom.ui.login.compose.searchtid

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldeno.atom.R
import com.jaldeno.atom.data.model.domain.terminal.Terminal
import theme.AppTheme

/**
 * Takes the full, unfiltered terminal list; navigation and keyboard handling are left to the
 * caller's callbacks, and the screen only holds the search and selection state itself.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun SearchTidScreen(
    terminals: List<Terminal>,
    onSelectButtonClick: (Terminal) -> Unit,
    onNavigationUpClick: () -> Unit,
    onHideKeyboard: () -> Unit
) {
    // White is reused for the back icon, the bar title and both empty-state texts, while
    // primary_brand colours both the top bar and the content background.
    val navigationIconColor = colorResource(id = R.color.white)
    val screenBackgroundColor = colorResource(id = R.color.primary_brand)

    // Changing the search term does not reset this, so a terminal that the filter hides stays
    // selected and the Select button stays enabled for it.
    var selectedTerminal by remember { mutableStateOf<Terminal?>(null) }
    var searchTerm by remember { mutableStateOf("") }
    // The term is trimmed and matched as a substring in any letter case. An empty term matches
    // every terminal because contains("") is true.
    val normalizedSearchTerm = searchTerm.trim()
    // Both the TID value and the name are checked, so a term of " ab " is trimmed to "ab" and
    // keeps a terminal whose TID is "XAB1" or whose name is "Lab".
    val filteredTerminals = terminals.filter { terminal ->
        terminal.terminalId.value.contains(normalizedSearchTerm, ignoreCase = true) ||
            terminal.name.contains(normalizedSearchTerm, ignoreCase = true)
    }
    // Matching terminals sorted by TID, grouped by their boolean category in ascending key order
    val groupedTerminals = filteredTerminals
        .sortedBy { it.terminalId.value }
        .groupBy { it.isActive }
        .toSortedMap()
        .map { (isActive, terminalsInCategory) ->
            TerminalCategory(isActive = isActive, terminals = terminalsInCategory)
        }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(text = stringResource(id = R.string.search_tids))
                },
                navigationIcon = {
                    IconButton(onClick = onNavigationUpClick) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(id = R.string.back)
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = screenBackgroundColor,
                    navigationIconContentColor = navigationIconColor,
                    titleContentColor = navigationIconColor
                )
            )
        }
    ) { contentPadding ->
        Box(
            modifier = Modifier.padding(paddingValues = contentPadding)
        ) {
            // The Column is drawn first and SelectButton after it inside the same Box, so the
            // button overlays the bottom of the list area instead of taking its own space.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(screenBackgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The field holds no state of its own: each edit writes searchTerm, and clearing
                // sets it to "", which makes every terminal match again.
                SearchField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    searchTerm = searchTerm,
                    onSearchTermChange = { searchTerm = it },
                    onClearClick = { searchTerm = "" }
                )
                // The 88.dp bottom padding leaves room after the last row, so the final items can
                // scroll clear of the overlaid SelectButton.
                LazyColumn(
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 88.dp
                    )
                ) {
                    // Groups arrive with isActive false first, since false sorts before true. A
                    // group exists only when at least one matching terminal has that value, so at
                    // most two headers appear.
                    groupedTerminals.forEach { item ->
                        stickyHeader {
                            TerminalCategoryHeader(
                                modifier = Modifier.fillMaxWidth(),
                                isActive = item.isActive
                            )
                        }

                        // Rows are given by index with no keys, so Compose tracks them by position
                        // within each group.
                        items(count = item.terminals.size) { index ->
                            val terminal = item.terminals[index]

                            // Selection is matched by TID value rather than by object identity. In
                            // onClick the keyboard is hidden before the selection changes.
                            TerminalItem(
                                modifier = Modifier.fillMaxWidth(),
                                terminal = terminal,
                                isSelected = terminal.terminalId.value == selectedTerminal?.terminalId?.value,
                                onClick = {
                                    onHideKeyboard()
                                    selectedTerminal = terminal
                                }
                            )
                        }
                    }
                }

                // This empty-state card shows whenever no group exists, which happens when
                // terminals is empty or when no terminal matches the trimmed term.
                if (groupedTerminals.isEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .border(
                                width = 1.dp,
                                color = colorResource(id = R.color.primary_disabled),
                                shape = RoundedCornerShape(24.dp)
                            )
                            .padding(horizontal = 16.dp, vertical = 32.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(id = R.string.no_tids_on_your_search),
                            color = navigationIconColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = stringResource(id = R.string.try_using_other_tid_description),
                            color = navigationIconColor,
                            fontSize = 14.sp
                        )
                    }
                }
            }
            // The button is enabled only while a terminal is selected, and the let call makes a
            // click with no selection do nothing.
            SelectButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                enabled = selectedTerminal != null,
                onClick = {
                    selectedTerminal?.let(onSelectButtonClick)
                }
            )
        }
    }
}

/**
 * Shows the grouped list with nothing selected, so the Select button appears disabled.
 */
@Preview
@Composable
private fun SearchTidScreenPreview() {
    AppTheme {
        SearchTidScreen(
            terminals = previewTerminals,
            onSelectButtonClick = {},
            onNavigationUpClick = {},
            onHideKeyboard = {}
        )
    }
}

/**
 * An empty list produces no groups, so this preview shows the empty-state card in place of any
 * headers or rows.
 */
@Preview
@Composable
private fun SearchTidScreenEmptyPreview() {
    AppTheme {
        SearchTidScreen(
            terminals = emptyList(),
            onSelectButtonClick = {},
            onNavigationUpClick = {},
            onHideKeyboard = {}
        )
    }
}
