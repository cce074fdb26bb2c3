package com.jaldeno.atom.commontmp.ui.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A text field for an e-mail address; a non-null error marks it as wrong and is shown below it.
 */
@Composable
fun EmailTextField(
	value: String,
	onValueChange: (String) -> Unit,
	label: String,
	singleLine: Boolean,
	placeholder: String,
	error: String?,
	keyboardOptions: KeyboardOptions,
	modifier: Modifier = Modifier,
) {
	OutlinedTextField(
		value = value,
		onValueChange = onValueChange,
		modifier = modifier.fillMaxWidth(),
		label = { Text(label) },
		placeholder = { Text(placeholder) },
		supportingText = error?.let { { Text(it) } },
		isError = error != null,
		keyboardOptions = keyboardOptions,
		singleLine = singleLine,
	)
}
