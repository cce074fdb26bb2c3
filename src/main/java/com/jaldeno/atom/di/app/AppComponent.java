package com.jaldeno.atom.di.app;

import android.app.Application;

import com.jaldeno.atom.di.fragment.FragmentBuilderModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

/** The application's Dagger component: it injects the fragments that FragmentBuilderModule names. */
@ApplicationScope
@Component(modules = {AndroidSupportInjectionModule.class, FragmentBuilderModule.class})
public interface AppComponent {

	DispatchingAndroidInjector<Object> androidInjector();

	@Component.Factory
	interface Factory {
		AppComponent create(@BindsInstance Application application);
	}

	/** For Kotlin, which cannot see the generated DaggerAppComponent. */
	static AppComponent create(Application application) {
		return DaggerAppComponent.factory().create(application);
	}
}
