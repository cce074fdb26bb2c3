package com.jaldeno.atom.commontmp.ui.dialog

import android.view.View

/**
 * The positive button of a dialog made by dialogs.createDialog: onClick runs on a tap, then the
 * dialog closes if shouldDismiss.
 */
interface DialogClickListener {
	fun shouldDismiss(): Boolean
	fun onClick(view: View)
}
