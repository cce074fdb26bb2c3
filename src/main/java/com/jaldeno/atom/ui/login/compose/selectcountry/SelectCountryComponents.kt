/*
 * Small Compose pieces for the country selection screen: a title, a back-arrow icon with a spoken
 * description, and a row that shows a RegisterCountry's label. SelectCountryPreviewContent renders
 * SelectCountryScreen with empty callbacks, so picking a country or going back does nothing there.
 */
package com.jaldeno.atom.ui.login.compose.selectcountry

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldeno.atom.R

data class RegisterCountry(val label: String)

@Composable
fun SelectCountryTitle() {
    Text(text = stringResource(id = R.string.select_country))
}

@Composable
fun BackIcon() {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(id = R.string.back))
}

@Composable
fun CountryItem(country: RegisterCountry, modifier: Modifier) {
    // The padding is added after the caller's modifier, so a click handler set by the caller
    // covers the padded area too. The row uses 12dp vertical padding and 18sp text.
    Text(
        modifier = modifier.padding(vertical = 12.dp),
        text = country.label,
        color = colorResource(id = R.color.colorTextPrimary60),
        fontSize = 18.sp
    )
}

@Composable
fun SelectCountryPreviewContent() {
    SelectCountryScreen(onCountrySelected = {}, onNavigationUpClick = {})
}
