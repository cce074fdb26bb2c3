/*
 * Supplies a HomeFragment with its view-model factory and transaction list adapter. The factory
 * arrives as a Lazy that builds it on first use and then reuses it, while the adapter is taken
 * from its provider immediately. injectMembers sets the factory first, then the adapter, each
 * through a public static setter that assigns the fragment's field directly and can be used
 * without this injector.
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
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<InjectingSavedStateViewModelFactory> factoryProvider;

  /**
   * Its get() is called once per injectMembers call.
   */
  private final Provider<TransactionListAdapter> transactionListAdapterProvider;

  private HomeFragment_MembersInjector(
      Provider<InjectingSavedStateViewModelFactory> factoryProvider,
      Provider<TransactionListAdapter> transactionListAdapterProvider) {
    this.factoryProvider = factoryProvider;
    this.transactionListAdapterProvider = transactionListAdapterProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<InjectingSavedStateViewModelFactory> factoryProvider,
      Provider<TransactionListAdapter> transactionListAdapterProvider) {
    return new HomeFragment_MembersInjector(factoryProvider, transactionListAdapterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Passing a Lazy rather than the factory itself means the factory provider is not touched
    // until the fragment asks for it.
    injectFactory(instance, DoubleCheck.lazy(factoryProvider));
    injectTransactionListAdapter(instance, transactionListAdapterProvider.get());
  }

  @InjectedFieldSignature("com.jaldeno.atom.ui.home.HomeFragment.factory")
  public static void injectFactory(
      HomeFragment instance, Lazy<InjectingSavedStateViewModelFactory> factory) {
    // Assigned without a null check, so a null argument simply leaves the field null.
    instance.factory = factory;
  }

  @InjectedFieldSignature("com.jaldeno.atom.ui.home.HomeFragment.transactionListAdapter")
  public static void injectTransactionListAdapter(
      HomeFragment instance, TransactionListAdapter transactionListAdapter) {
    instance.transactionListAdapter = transactionListAdapter;
  }
}
