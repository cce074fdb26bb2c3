package com.jaldeno.atom.commontmp.ui.view

/**
 * The state ProgressButton.setModel applies; a null field leaves that part as it is.
 */
data class ProgressButtonModel(
	val enabled: Boolean? = null,
	val progress: Boolean? = null,
	val text: String? = null,
)
