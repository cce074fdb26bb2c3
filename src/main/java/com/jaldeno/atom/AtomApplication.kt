package com.jaldeno.atom

import android.app.Application
import com.jaldeno.atom.di.app.AppComponent
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/**
 * The app's process entry.
 */
class AtomApplication : Application(), HasAndroidInjector {

	/** Dagger's injector for the fragments (AndroidSupportInjection.inject finds it here). */
	private val androidInjector: AndroidInjector<Any> by lazy { AppComponent.create(this).androidInjector() }

	override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
