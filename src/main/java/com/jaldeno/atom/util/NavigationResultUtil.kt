package com.jaldeno.atom.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController

/**
 * Results handed back between destinations through the current back stack entry's saved state: a screen
 * that returns a result navigates up first and then sets it, so it lands on the screen it returns to.
 */
object NavigationResultUtil {
	fun getNavigationResult(fragment: Fragment, key: String): LiveData<Boolean>? =
		fragment.findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)

	fun setNavigationResult(fragment: Fragment, result: Boolean, key: String) {
		fragment.findNavController().currentBackStackEntry?.savedStateHandle?.set(key, result)
	}
}
