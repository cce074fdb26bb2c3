/*
 * Launches MainActivity under Robolectric and checks that the action bar shows the title Atom and
 * that the layout holds the navigation host.
 */
package com.jaldeno.atom

import androidx.test.core.app.ActivityScenario
import com.jaldeno.atom.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

	@Test
	fun startsWithTheAppThemeAndTheMainGraph() {
		// use closes the scenario when the block ends.
		ActivityScenario.launch(MainActivity::class.java).use { scenario ->
			scenario.onActivity { activity ->
				assertEquals("Atom", activity.supportActionBar!!.title)
				assertNotNull(activity.findViewById(R.id.nav_host_fragment))
			}
		}
	}
}
