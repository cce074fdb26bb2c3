/*
 * Dagger module that registers an injector factory for CloseBatchFragment. The binding puts the
 * subcomponent's Factory into the multibound map keyed by the fragment class. The subcomponent,
 * scoped by FragmentScope and built with FragmentModule, then injects the fragment.
 */
package com.jaldeno.atom.di.fragment;

import com.jaldeno.atom.ui.home.CloseBatchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
   subcomponents = {FragmentBuilderModule_BindCloseBatchFragment.CloseBatchFragmentSubcomponent.class}
)
public abstract class FragmentBuilderModule_BindCloseBatchFragment {
   private FragmentBuilderModule_BindCloseBatchFragment() {
   }

   // Binds only exposes the factory as the map value, so the abstract method needs no body.
   @Binds
   @IntoMap
   @ClassKey(CloseBatchFragment.class)
   abstract AndroidInjector.Factory<?> bindCloseBatchFragmentFactory(CloseBatchFragmentSubcomponent.Factory builder);

   @FragmentScope
   @Subcomponent(
      modules = {FragmentModule.class}
   )
   public interface CloseBatchFragmentSubcomponent extends AndroidInjector<CloseBatchFragment> {
      @Subcomponent.Factory
      public interface Factory extends AndroidInjector.Factory<CloseBatchFragment> {
      }
   }
}
