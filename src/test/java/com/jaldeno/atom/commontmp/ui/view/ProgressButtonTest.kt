/*
 * Drives a ProgressButton through idle, busy, disabled and re-enabled states. Each state clicks
 * its inner button and counts what reaches the outer click listener.
 */
package com.jaldeno.atom.commontmp.ui.view

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.jaldeno.atom.commontmp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgressButtonTest {

	@Test
	fun forwardsClicksOnlyWhenEnabledAndIdleAndShowsProgressWhileBusy() {
		val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.jaldeno.atom.R.style.Theme_Atom)
		val button = ProgressButton(context)
		val inner = button.findViewById<View>(R.id.buttonConfirm)!!
		val progress = button.findViewById<View>(R.id.progressLayout)!!
		var clicks = 0
		// The listener is set on the ProgressButton, but clicks are performed on the inner
		// buttonConfirm, so each counted click was forwarded.
		button.setOnClickListener { clicks++ }

		inner.performClick()
		assertEquals(1, clicks)

		button.setModel(ProgressButtonModel(progress = true))
		assertEquals(View.VISIBLE, progress.visibility)
		assertEquals(View.GONE, inner.visibility)
		// While progress shows, the inner button is gone and the click is not forwarded.
		inner.performClick()
		assertEquals(1, clicks)

		button.setModel(ProgressButtonModel(enabled = false, progress = false))
		assertEquals(View.GONE, progress.visibility)
		inner.performClick()
		assertEquals(1, clicks)

		button.isEnabled = true
		inner.performClick()
		assertEquals(2, clicks)
	}
}
