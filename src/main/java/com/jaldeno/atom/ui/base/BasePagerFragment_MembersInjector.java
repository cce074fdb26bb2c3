/*
 * Injects the factory field of a BasePagerFragment. create stores the provider, and injectMembers
 * wraps it in a DoubleCheck lazy and hands it to injectFactory, which assigns the field.
 */
package com.jaldeno.atom.ui.base;

import com.jaldeno.atom.di.app.InjectingSavedStateViewModelFactory;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BasePagerFragment_MembersInjector implements MembersInjector<BasePagerFragment> {
   private final Provider<InjectingSavedStateViewModelFactory> factoryProvider;

   private BasePagerFragment_MembersInjector(Provider<InjectingSavedStateViewModelFactory> factoryProvider) {
      this.factoryProvider = factoryProvider;
   }

   public static MembersInjector<BasePagerFragment> create(Provider<InjectingSavedStateViewModelFactory> factoryProvider) {
      return new BasePagerFragment_MembersInjector(factoryProvider);
   }

   @Override
   public void injectMembers(BasePagerFragment instance) {
      // DoubleCheck.lazy defers the provider call until the fragment first calls get(), then
      // caches that value, so each injected fragment gets its own Lazy and calls the provider at
      // most once.
      injectFactory(instance, DoubleCheck.lazy(this.factoryProvider));
   }

   @InjectedFieldSignature("com.jaldeno.atom.ui.base.BasePagerFragment.factory")
   public static void injectFactory(BasePagerFragment instance, Lazy<InjectingSavedStateViewModelFactory> factory) {
      // The field is assigned directly, so it must be visible from this package.
      instance.factory = factory;
   }
}
