package com.jaldeno.atom.commontmp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's fragments: the view binding lives from onCreateView to onDestroyView. The hooks
 * run in this order: createBinding, setupViews, setupListeners (in onViewCreated),
 * and onDestroyBinding before the binding is dropped.
 */
abstract class BaseBinderFragment<B : ViewBinding> : Fragment() {

	private var _binding: B? = null

	/**
	 * Valid between onCreateView and onDestroyView.
	 */
	val binding: B
		get() = checkNotNull(_binding) { "Binding of ${javaClass.simpleName} read outside its view's life" }

	val navController: NavController
		get() = findNavController()

	val baseActivity: BaseActivity
		get() = requireActivity() as BaseActivity

	abstract fun createBinding(): B

	open fun setupViews() {}

	open fun setupListeners() {}

	open fun onDestroyBinding() {}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val created = createBinding()
		_binding = created
		return created.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		setupListeners()
	}

	override fun onDestroyView() {
		onDestroyBinding()
		_binding = null
		super.onDestroyView()
	}

	/**
	 * Observes events (EventLiveData, such as a view model's errors) for the life of the view.
	 */
	fun <T> LiveData<T>.observeEvent(action: (T) -> Unit) {
		observe(viewLifecycleOwner) { action(it) }
	}
}
