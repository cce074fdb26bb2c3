package com.jaldeno.atom.ui.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jaldeno.atom.R

/**
 * The launcher activity: hosts the main navigation graph below the action bar.
 */
class MainActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)
	}
}
