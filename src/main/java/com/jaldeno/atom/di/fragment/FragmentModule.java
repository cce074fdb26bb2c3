package com.jaldeno.atom.di.fragment;

import com.jaldeno.atom.ui.transaction.BatchListAdapter;
import com.jaldeno.atom.ui.transaction.TransactionListAdapter;

import dagger.Binds;
import dagger.Module;

/** The bindings of each fragment's subcomponent beyond the @Inject constructors. */
@Module
public abstract class FragmentModule {

	/** CloseBatchFragment's batch list is the one list adapter. */
	@Binds
	abstract BatchListAdapter bindBatchListAdapter(TransactionListAdapter adapter);
}
