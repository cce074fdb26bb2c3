package com.jaldeno.atom.commontmp.viewmodel.base

/**
 * The state of a task: loading, done with its data, or failed with its error.
 */
sealed class TaskResult<out T, out E> {
	abstract val status: DataStatus
	open val data: T? get() = null

	class Loading<out T, out E> : TaskResult<T, E>() {
		override val status: DataStatus get() = DataStatus.LOADING
	}

	data class Success<out T, out E>(override val data: T) : TaskResult<T, E>() {
		override val status: DataStatus get() = DataStatus.SUCCESS
	}

	data class Failure<out T, out E>(val error: E) : TaskResult<T, E>() {
		override val status: DataStatus get() = DataStatus.ERROR
	}
}
