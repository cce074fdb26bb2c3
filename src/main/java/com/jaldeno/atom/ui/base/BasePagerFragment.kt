package com.jaldeno.atom.ui.base

import android.content.Context
import androidx.annotation.CallSuper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaldeno.atom.commontmp.ui.BaseBinderFragment
import com.jaldeno.atom.databinding.PagerLayoutBinding
import com.jaldeno.atom.di.app.InjectingSavedStateViewModelFactory
import com.jaldeno.atom.viewmodel.PagerViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.Lazy
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class BasePagerFragment : BaseBinderFragment<PagerLayoutBinding>() {

    private var tabMediator: TabLayoutMediator? = null

    @Inject
    lateinit var factory: Lazy<InjectingSavedStateViewModelFactory>

    private val viewModel: PagerViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Pass over the number of pages you need to create
     *
     * @return The number of pages to create
     */
    abstract fun getItemCount(): Int

    /**
     * Override to create a fragment for a particular page
     *
     * @param position The position of the tab
     * @return A [Fragment] for the new page
     */
    abstract fun createPage(position: Int): Fragment

    /**
     * A hash map of title resources. The key represents the position of the tab
     * and the value represents the tab title.
     */
    abstract val tabTitles: HashMap<Int, Int>

    /**
     * The page count is read once, when the view model is created, and handed to it under
     * "item_count"; later changes to getItemCount do not reach it.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return factory.get()
            .create(this, bundleOf(Pair("item_count", getItemCount())))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before the lazy viewModel is first read in createBinding, because its
        // factory comes from the injected field.
        AndroidSupportInjection.inject(this)
    }

    @CallSuper
    override fun createBinding(): PagerLayoutBinding =
        PagerLayoutBinding.inflate(layoutInflater).apply {
            this.viewModel = this@BasePagerFragment.viewModel
        }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // A position missing from tabTitles gets a null tab text.
        tab.text = tabTitles[position]?.let { getString(it) }
    }

    @CallSuper
    override fun onBindingCreated() {
        binding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount(): Int = this@BasePagerFragment.getItemCount()
            override fun createFragment(position: Int): Fragment = createPage(position)
        }

        // If the binding is rebuilt, the old mediator is detached first so two never drive the
        // same tabs.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            bindTabTitle(tab, position)
        }.apply { attach() }
    }

    @CallSuper
    override fun onDestroyBinding() {
        // Clearing the mediator lets the old views be released.
        tabMediator?.detach()
        tabMediator = null
    }
}
