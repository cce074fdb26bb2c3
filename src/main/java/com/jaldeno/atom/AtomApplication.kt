package com.jaldeno.atom

import android.app.Application
import com.jaldeno.atom.di.app.AppComponent
import com.jaldeno.atom.feature.loyalty.di.loyaltyModule
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The app's process entry.
 */
class AtomApplication : Application(), HasAndroidInjector {

	/** Dagger's injector for the fragments (AndroidSupportInjection.inject finds it here). */
	private val androidInjector: AndroidInjector<Any> by lazy { AppComponent.create(this).androidInjector() }

	override fun androidInjector(): AndroidInjector<Any> = androidInjector

	override fun onCreate() {
		super.onCreate()
		// Koin (the loyalty feature). Stopping first gives a new Application, as in each test, a fresh Koin.
		stopKoin()
		startKoin {
			androidContext(this@AtomApplication)
			modules(loyaltyModule)
		}
	}
}
