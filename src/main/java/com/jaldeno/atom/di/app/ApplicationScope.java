package com.jaldeno.atom.di.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** One instance for the whole application (the AppComponent's scope). */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
