package com.jaldeno.atom.ui.home

import android.os.Bundle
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
}
