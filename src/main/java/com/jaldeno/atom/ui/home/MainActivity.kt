package com.jaldeno.atom.ui.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.navigation.fragment.NavHostFragment
import com.jaldeno.atom.R
import com.jaldeno.atom.commontmp.ui.BaseActivity

/**
 * The launcher activity: hosts the main navigation graph below the action bar.
 */
class MainActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.main_menu, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId != R.id.batches) return super.onOptionsItemSelected(item)
		(supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(R.id.batches_nav)
		return true
	}

	/** Shows Android's status bar (the settings' main state is enabled). */
	fun showStatusBar() {
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
	}

	/** Hides Android's status bar: the app takes the full screen. */
	fun hideStatusBar() {
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
	}

	/** Kiosk mode: Android's lock task mode pins the app to the screen. */
	fun enableKioskMode() {
		startLockTask()
	}
}
