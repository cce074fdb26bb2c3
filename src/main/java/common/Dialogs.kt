/*
 * Adapts a DialogListener to the DialogClickListener that createDialog expects, so a caller
 * holding a DialogListener gets the same single-button dialog.
 */
package common

import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import com.jaldeno.atom.commontmp.ui.BaseActivity
import com.jaldeno.atom.commontmp.ui.dialog.DialogClickListener
import com.jaldeno.atom.commontmp.ui.dialog.DialogListener
import dialogs.createDialog

/**
 * The dialog of dialogs.createDialog, with a DialogListener.
 */
fun BaseActivity.create(
	title: String,
	message: String,
	@DrawableRes icon: Int,
	cancelable: Boolean,
	dialogListener: DialogListener,
	okButtonText: String,
): AlertDialog = createDialog(title, message, icon, cancelable, object : DialogClickListener {
	// Asked after every positive-button click; false keeps the dialog open.
	override fun shouldDismiss(): Boolean = dialogListener.canDismiss()
	override fun onClick(view: View) = dialogListener.onClick(view)
}, okButtonText)
