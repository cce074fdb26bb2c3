package com.jaldeno.atom

import android.app.Application
import com.jaldeno.atom.feature.loyalty.di.loyaltyModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The app's process entry.
 */
class AtomApplication : Application() {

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
