/*
 * Launches MainActivity under Robolectric against an AmsServer whose data file holds only
 * transactions. It checks the home transaction list, its refresh and detail, the error dialog, the
 * empty state, and the status bar and kiosk settings. launch writes the file and stores the server
 * URL and any boolean settings in the app's preferences. It can also stop the server first, so
 * that every request fails. waitFor pumps the main looper and polls a condition on the activity.
 */
package com.jaldeno.atom.ui.home

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.jaldeno.atom.R
import com.jaldeno.atom.commontmp.data.remote.AmsRetrofit
import com.jaldeno.atom.stubs.ams.AmsServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

	@get:Rule
	val folder = TemporaryFolder()

	private val context: Context = ApplicationProvider.getApplicationContext()
	/**
	 * Holds the server of the latest launch, stopped after each test.
	 */
	private var server: AmsServer? = null

	@After
	fun stopServer() {
		server?.stop()
	}

	private fun transaction(id: String, date: String, amount: Double): String =
		"""{"amsId": "$id", "transactionDate": "$date", "status": "APPROVED", "transactionOperation": "SALE",
			"totalAmount": $amount, "currency": "PLN", "transactionType": "CARD", "receiptNumber": "R-$id"}"""

	/**
	 * Each call overwrites ams.json and replaces server.
	 */
	private fun launch(vararg transactions: String, settings: Map<String, Boolean> = emptyMap(), stopped: Boolean = false): ActivityScenario<MainActivity> {
		val file = File(folder.root, "ams.json").apply { writeText("""{"transactions": [${transactions.joinToString()}]}""") }
		val started = AmsServer(file).start()
		server = started
		val preferences = context.getSharedPreferences(AmsRetrofit.PREFERENCES, Context.MODE_PRIVATE).edit()
		preferences.putString(AmsRetrofit.KEY_BASE_URL, started.baseUrl)
		settings.forEach { (key, value) -> preferences.putBoolean(key, value) }
		// commit() writes synchronously, so the activity reads these values when it starts.
		preferences.commit()
		// Stopped after its URL is saved, so the app's requests go to a closed port and fail.
		if (stopped) started.stop()
		return ActivityScenario.launch(MainActivity::class.java)
	}

	/** Runs the main looper until [done] holds (network answers come from other threads). */
	private fun <T> ActivityScenario<MainActivity>.waitFor(done: (MainActivity) -> T?): T {
		// 750 rounds of 20 ms give each wait about 15 seconds.
		repeat(750) {
			shadowOf(Looper.getMainLooper()).idle()
			var result: T? = null
			// The condition runs on the main thread with the activity; a non-null result ends the
			// wait.
			onActivity { result = done(it) }
			result?.let { return it }
			Thread.sleep(20)
		}
		throw AssertionError("timed out")
	}

	/**
	 * Amount texts of the attached rows; null while the list is missing or has no rows, so waitFor
	 * keeps going.
	 */
	private fun rows(activity: MainActivity): List<String>? {
		val list = activity.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
		return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.amount)!!.text.toString() }
			.takeIf { it.isNotEmpty() }
	}

	@Test
	fun listsTransactionsNewestFirstPageByPageRefreshesAndOpensDetail() {
		// 25 transactions, oldest first in the file: two pages of the list.
		val scenario = launch(*Array(25) { transaction("T${it + 1}", "2026-11-%02dT10:00:00Z".format(it + 1), it + 1.0) })
		// T25 has the latest date, so the amounts run 25, 24, 23.
		assertEquals(listOf("25.00 PLN", "24.00 PLN", "23.00 PLN"), scenario.waitFor(::rows)?.take(3))
		// The adapter count, unlike the attached rows, shows that the second page has loaded too.
		scenario.waitFor { activity -> activity.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount.takeIf { it == 25 } }

		// A new transaction on the server comes in on a pull to refresh and, the list being near its top, is scrolled into view.
		scenario.onActivity { (it.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(3, 0) }
		// After the scroll to position 3, the top row is T22.
		scenario.waitFor { activity -> rows(activity)?.takeIf { it.first() == "22.00 PLN" } }
		// Added straight to the server's in-memory data with a later date, so T26 becomes the
		// newest.
		server!!.list("transactions").add(mutableMapOf("amsId" to "T26", "transactionDate" to "2026-12-04T10:00:00Z",
			"status" to "APPROVED", "totalAmount" to 26.0, "currency" to "PLN", "transactionType" to "CASH"))
		scenario.onActivity {
			// Calls the private refresh listener as a swipe would; setRefreshing(true) alone does
			// not notify it.
			val refresh = it.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
			(SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
				.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
		}
		scenario.waitFor { activity -> rows(activity)?.takeIf { it.first() == "26.00 PLN" } }

		// With T26 on top, child 2 is T24.
		scenario.onActivity { it.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(2).performClick() }
		val detail = scenario.waitFor { activity ->
			val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
			(host.childFragmentManager.primaryNavigationFragment?.view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
		}
		// The detail text is also the failure message.
		assertTrue(detail, detail.contains("Amount: 24.0 PLN") && detail.contains("Receipt number: R-T24"))
	}

	@Test
	fun failingServerShowsTheErrorDialog() {
		// No transactions, and the server is already stopped.
		val scenario = launch(stopped = true)
		val dialog = scenario.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
		assertTrue(dialog.isShowing)
		assertEquals(context.getString(R.string.transaction_list_error_title),
			dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
		assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Failed to connect"))
	}

	@Test
	fun emptyListSaysNoTransactionsFound() {
		val scenario = launch()
		// Waits for the state view to become visible.
		val state = scenario.waitFor { activity -> activity.findViewById<View>(R.id.stateView)?.takeIf { it.visibility == View.VISIBLE } }
		assertTrue(state.hasText(context.getString(R.string.no_transactions_found)))
	}

	@Test
	fun statusBarAndKioskModeFollowTheSettings() {
		// True when the window has FLAG_FULLSCREEN; infix and binds tighter than !=.
		val fullScreen = { activity: MainActivity -> activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0 }
		// With default settings the status bar shows the ready status and the window is not full
		// screen.
		launch().waitFor { activity ->
			activity.findViewById<TextView>(R.id.statusBar)?.takeIf { it.text == context.getString(R.string.status_ready) }
		}.also { assertTrue(!fullScreen(it.context as MainActivity)) }

		val hidden = launch(settings = mapOf("main_state_enabled" to false, "kiosk_mode" to true))
		hidden.waitFor { activity -> activity.takeIf { fullScreen(it) } }
		val activityManager = context.getSystemService(ActivityManager::class.java)
		// Kiosk mode also puts the app in locked task mode.
		assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager!!.lockTaskModeState)
	}

	/**
	 * Whether this view, or a visible descendant, is a TextView with exactly this text.
	 */
	private fun View.hasText(text: String): Boolean =
		if (this is TextView) this.text.toString() == text
		else this is android.view.ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) && getChildAt(it).visibility == View.VISIBLE }
}
