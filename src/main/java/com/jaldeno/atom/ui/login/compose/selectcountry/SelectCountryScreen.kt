/*
 * Shows countries from CountryRepository, sorted by label, in a scrolling list under a collapsing
 * medium top app bar. Tapping a row passes that country to onCountrySelected, and the back icon
 * calls onNavigationUpClick. One scroll behavior links the bar and the list: the list's nested
 * scroll drives the bar's collapse.
 */
package com.jaldeno.atom.ui.login.compose.selectcountry

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaldeno.atom.R
import country.CountryRepository
import theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectCountryScreen(
    onCountrySelected: (RegisterCountry) -> Unit,
    onNavigationUpClick: () -> Unit,
) {
    // sortedBy is a stable sort, so countries with equal labels keep the order the repository
    // returned them in.
    val countries = CountryRepository.countries().sortedBy { it.label }
    val mutedText = colorResource(id = R.color.colorTextPrimary60)
    val surfaceBackground = colorResource(id = R.color.surface)
    // With enterAlways the bar collapses as the list scrolls forward and comes back as soon as
    // scrolling reverses. It only reacts because the same instance's nestedScrollConnection is
    // attached to the LazyColumn below.
    val topBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(
        state = rememberTopAppBarState(),
    )

    // The list uses only the top inset from innerPadding and applies it as vertical content
    // padding. This adds the same space above the first row and below the last.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MediumTopAppBar(
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = surfaceBackground,
                    scrolledContainerColor = surfaceBackground,
                    navigationIconContentColor = mutedText,
                    titleContentColor = mutedText,
                ),
                title = { SelectCountryTitle() },
                navigationIcon = {
                    IconButton(onClick = onNavigationUpClick) {
                        BackIcon()
                    }
                },
                scrollBehavior = topBarScrollBehavior,
            )
        },
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(surfaceBackground)
                .nestedScroll(topBarScrollBehavior.nestedScrollConnection)
                .padding(top = 16.dp),
            contentPadding = PaddingValues(
                horizontal = 42.dp,
                vertical = innerPadding.calculateTopPadding(),
            ),
        ) {
            // Keying remember on both the callback and the country gives each row a stable click
            // lambda. A new lambda is built only when either key changes.
            items(countries) { country ->
                val onClick = remember(onCountrySelected, country) {
                    { onCountrySelected(country) }
                }
                CountryItem(
                    country = country,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick),
                )
                // The spacer is inside each item, so a 12dp gap also follows the last row.
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

/**
 * Design-time preview with a background, wrapped in AppTheme.
 */
@Preview(showBackground = true)
@Composable
private fun SelectCountryScreenPreview() {
    AppTheme {
        SelectCountryPreviewContent()
    }
}
