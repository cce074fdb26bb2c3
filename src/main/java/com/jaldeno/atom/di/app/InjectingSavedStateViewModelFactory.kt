package com.jaldeno.atom.di.app

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

/**
 * Builds the app's view models, each with its SavedStateHandle (holding the fragment's arguments unless
 * [create] is given other defaults). A view model's constructor takes any of Application and SavedStateHandle.
 */
class InjectingSavedStateViewModelFactory @Inject constructor(private val application: Application) {

	fun create(owner: Fragment, defaultArgs: Bundle? = null): ViewModelProvider.Factory =
		object : AbstractSavedStateViewModelFactory(owner, defaultArgs ?: owner.arguments) {
			override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
				val constructor = modelClass.constructors.first { c ->
					c.parameterTypes.all { it == SavedStateHandle::class.java || it == Application::class.java }
				}
				val args = constructor.parameterTypes.map { if (it == SavedStateHandle::class.java) handle else application }
				return modelClass.cast(constructor.newInstance(*args.toTypedArray()))!!
			}
		}
}
