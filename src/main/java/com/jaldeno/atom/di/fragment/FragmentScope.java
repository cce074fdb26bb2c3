package com.jaldeno.atom.di.fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** One instance per injected fragment (its AndroidInjector subcomponent's scope). */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
