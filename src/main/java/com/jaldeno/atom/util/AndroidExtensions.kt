package com.jaldeno.atom.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.jaldeno.atom.commontmp.viewmodel.base.ViewState

object AndroidExtensions {

	fun showToast(message: String, context: Context, duration: Int) {
		Toast.makeText(context, message, duration).show()
	}

	/** Asks to confirm [messageResId]; OK runs [positiveListener], Cancel does nothing. */
	fun Context.showConfirmationDialog(@StringRes messageResId: Int, positiveListener: () -> Unit) {
		AlertDialog.Builder(this)
			.setMessage(messageResId)
			.setPositiveButton(android.R.string.ok) { _, _ -> positiveListener() }
			.setNegativeButton(android.R.string.cancel, null)
			.show()
	}

	/** Hands a confirmed state's value to [onConfirmed]; other states change nothing. */
	fun <T> ViewState<T>.handleViewState(onConfirmed: (T) -> Unit) {
		if (this is ViewState.Confirmed) onConfirmed(data)
	}
}
