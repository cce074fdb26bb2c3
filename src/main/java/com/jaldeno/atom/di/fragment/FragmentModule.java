package com.jaldeno.atom.di.fragment;

import dagger.Module;

/** The bindings of each fragment's subcomponent: none beyond the @Inject constructors so far. */
@Module
public abstract class FragmentModule {
}
