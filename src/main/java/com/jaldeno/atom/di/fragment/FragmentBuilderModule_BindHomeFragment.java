/*
 * Dagger module that registers an injector factory for HomeFragment. The subcomponent's Factory
 * goes into the map keyed by the fragment class, and the subcomponent injects the fragment using
 * FragmentModule under FragmentScope.
 */
package com.jaldeno.atom.di.fragment;

import com.jaldeno.atom.ui.home.HomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
   subcomponents = {FragmentBuilderModule_BindHomeFragment.HomeFragmentSubcomponent.class}
)
public abstract class FragmentBuilderModule_BindHomeFragment {
   private FragmentBuilderModule_BindHomeFragment() {
   }

   // A second binding under the same HomeFragment class key would make Dagger report a duplicate
   // map key.
   @Binds
   @IntoMap
   @ClassKey(HomeFragment.class)
   abstract AndroidInjector.Factory<?> bindHomeFragmentFactory(HomeFragmentSubcomponent.Factory builder);

   @FragmentScope
   @Subcomponent(
      modules = {FragmentModule.class}
   )
   public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
      @Subcomponent.Factory
      public interface Factory extends AndroidInjector.Factory<HomeFragment> {
      }
   }
}
