/*
 * Fills a CloseBatchFragment's two injected fields from stored providers. injectMembers wraps the
 * view-model factory provider in a caching Lazy and fetches the list adapter right away. Each
 * value then goes to a static setter that writes the field directly, and a setter can also be
 * called alone to set one field.
 */
package com.jaldeno.atom.ui.home;

import com.jaldeno.atom.di.app.InjectingSavedStateViewModelFactory;
import com.jaldeno.atom.ui.transaction.TransactionListAdapter;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloseBatchFragment_MembersInjector implements MembersInjector<CloseBatchFragment> {
  private final Provider<InjectingSavedStateViewModelFactory> factoryProvider;

  private final Provider<TransactionListAdapter> batchListAdapterProvider;

  private CloseBatchFragment_MembersInjector(
      Provider<InjectingSavedStateViewModelFactory> factoryProvider,
      Provider<TransactionListAdapter> batchListAdapterProvider) {
    this.factoryProvider = factoryProvider;
    this.batchListAdapterProvider = batchListAdapterProvider;
  }

  public static MembersInjector<CloseBatchFragment> create(
      Provider<InjectingSavedStateViewModelFactory> factoryProvider,
      Provider<TransactionListAdapter> batchListAdapterProvider) {
    return new CloseBatchFragment_MembersInjector(factoryProvider, batchListAdapterProvider);
  }

  @Override
  public void injectMembers(CloseBatchFragment instance) {
    // DoubleCheck.lazy defers calling the provider until the fragment's first get() and then
    // caches that result, so later get() calls return the same factory. A new Lazy is wrapped on
    // every injectMembers call.
    injectFactory(instance, DoubleCheck.lazy(factoryProvider));
    // Unlike the factory, the adapter is requested now, so any failure building it surfaces during
    // injection.
    injectBatchListAdapter(instance, batchListAdapterProvider.get());
  }

  @InjectedFieldSignature("com.jaldeno.atom.ui.home.CloseBatchFragment.batchListAdapter")
  public static void injectBatchListAdapter(
      CloseBatchFragment instance, TransactionListAdapter batchListAdapter) {
    // A direct field write, so the target field must not be private.
    instance.batchListAdapter = batchListAdapter;
  }

  @InjectedFieldSignature("com.jaldeno.atom.ui.home.CloseBatchFragment.factory")
  public static void injectFactory(
      CloseBatchFragment instance, Lazy<InjectingSavedStateViewModelFactory> factory) {
    instance.factory = factory;
  }
}
