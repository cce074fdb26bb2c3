package com.jaldeno.atom.commontmp.viewmodel.base

/**
 * The state of a screen's pending action: in progress, confirmed with its value, or failed.
 */
sealed class ViewState<out T> {
	object Loading : ViewState<Nothing>()
	data class Confirmed<out T>(val data: T) : ViewState<T>()
	data class Error(val throwable: Throwable) : ViewState<Nothing>()
}
