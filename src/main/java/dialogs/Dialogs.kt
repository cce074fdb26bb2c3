package dialogs

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import com.jaldeno.atom.commontmp.ui.BaseActivity
import com.jaldeno.atom.commontmp.ui.dialog.DialogClickListener

/**
 * An information dialog with an icon and one positive button, which calls dialogCallbacks.onClick
 * and closes the dialog when dialogCallbacks.shouldDismiss(). Call show() on the result.
 */
fun BaseActivity.createDialog(
	title: String,
	message: String,
	@DrawableRes iconResId: Int,
	cancelable: Boolean,
	dialogCallbacks: DialogClickListener,
	positiveButtonName: String,
): AlertDialog {
	val dialog = AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setIcon(iconResId)
		.setCancelable(cancelable)
		.setPositiveButton(positiveButtonName, null)
		.create()
	dialog.setOnShowListener {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { view ->
			dialogCallbacks.onClick(view)
			if (dialogCallbacks.shouldDismiss()) dialog.dismiss()
		}
	}
	return dialog
}
