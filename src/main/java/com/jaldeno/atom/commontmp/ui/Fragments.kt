package com.jaldeno.atom.commontmp.ui

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.jaldeno.atom.commontmp.R
import com.jaldeno.atom.commontmp.exception.DomainDataSourceException

fun Fragment.navigate(directions: NavDirections) {
	findNavController().navigate(directions)
}

/**
 * The app's error dialog: the title from the resource, the message from the error (a
 * DomainDataSourceException shows its translated text). With isPositiveButtonShown, its OK button
 * closes it and calls onPositiveButtonClicked; without, it is closed by back or a tap outside.
 */
fun Fragment.showErrorDialog(
	@StringRes title: Int,
	message: Throwable,
	isPositiveButtonShown: Boolean = true,
	onPositiveButtonClicked: () -> Unit = {},
): AlertDialog {
	val text = if (message is DomainDataSourceException) getString(message.translate) else message.message ?: message.toString()
	val builder = AlertDialog.Builder(requireContext())
		.setTitle(title)
		.setMessage(text)
		.setCancelable(!isPositiveButtonShown)
	if (isPositiveButtonShown) builder.setPositiveButton(R.string.common_dialog_ok) { _, _ -> onPositiveButtonClicked() }
	return builder.show()
}
