package com.jaldeno.atom.di.fragment;

import dagger.Module;

/**
 * The fragments that AndroidSupportInjection injects. The included modules are what dagger-android's processor makes of
 * {@code @ContributesAndroidInjector(modules = FragmentModule.class) @FragmentScope abstract HomeFragment bindHomeFragment();}
 * and of the same for CloseBatchFragment; they are checked in, so they are included here instead.
 */
@Module(includes = {FragmentBuilderModule_BindHomeFragment.class, FragmentBuilderModule_BindCloseBatchFragment.class})
public abstract class FragmentBuilderModule {
}
