package com.jaldeno.atom.commontmp.ui.dialog

import android.view.View

/**
 * The positive button of a dialog made by common.create: onClick runs on a tap, then the dialog
 * closes if canDismiss.
 */
interface DialogListener {
	fun onClick(view: View)
	fun canDismiss(): Boolean
}
