package com.jaldeno.atom.commontmp.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

/**
 * Base of the view models: coroutines in viewModelScope, and one error stream, errors, that the
 * screens observe.
 */
open class BaseViewModel : ViewModel() {

	/**
	 * Names this view model in the log.
	 */
	open val loyaltyTag: String = javaClass.simpleName

	val errors = EventLiveData<Throwable>()

	private val logger = LoggerFactory.getLogger(BaseViewModel::class.java)

	/**
	 * Launches in viewModelScope; an uncaught failure goes to errorHandler instead of crashing.
	 */
	fun launch(block: suspend CoroutineScope.() -> Unit): Job =
		viewModelScope.launch(CoroutineExceptionHandler { _, e -> errorHandler(e) }, block = block)

	/**
	 * Logs the error and sends it to errors.
	 */
	fun errorHandler(error: Throwable) {
		logger.warn("[$loyaltyTag] $error", error)
		errors.send(error)
	}
}
