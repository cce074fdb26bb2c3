/*
 * Drives MainActivity under Robolectric against an AmsServer loaded from a temporary JSON file. It
 * covers the batch list, a batch's detail, closing the open batch, and the two things that can
 * stop a close: a running payment and PIN protection. Each test starts through openBatches, which
 * writes the data file, points the app at the server through shared preferences, launches the
 * activity and opens the Batches screen. The helpers then read views and the server's in-memory
 * data. Server answers arrive on other threads, so every check of a later state goes through
 * waitFor, which pumps the main looper.
 */
package com.jaldeno.atom.ui.home

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.jaldeno.atom.R
import com.jaldeno.atom.commontmp.data.remote.AmsRetrofit
import com.jaldeno.atom.stubs.ams.AmsServer
import com.jaldeno.atom.viewmodel.PaymentApiViewModel
import com.jaldeno.atom.viewmodel.TransactionBatchDetailViewModel
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CloseBatchFragmentTest {

	@get:Rule
	val folder = TemporaryFolder()

	/**
	 * An empty rule that launches nothing: ActivityScenario starts MainActivity, and this rule
	 * only finds and drives the Compose PIN screen inside it.
	 */
	@get:Rule
	val compose = createEmptyComposeRule()

	/**
	 * Null until openBatches starts it, so stop() skips a test that failed before that point.
	 */
	private var server: AmsServer? = null
	private lateinit var scenario: ActivityScenario<MainActivity>

	@After
	fun stop() {
		server?.stop()
	}

	/**
	 * The id also fills the hour as "0$id", so only one-digit ids give a valid time; the batch
	 * field holds a batch id, which the server matches against the batches' ids when it sums.
	 */
	private fun transaction(id: String, batch: String, type: String, amount: Double, operation: String = "SALE") =
		"""{"amsId": "$id", "amsBatchNumber": "$batch", "transactionDate": "2026-12-18T0$id:00:00Z", "status": "APPROVED",
			"transactionOperation": "$operation", "totalAmount": $amount, "currency": "PLN", "transactionType": "$type"}"""

	/** Starts the stand-in on a data file with a closed batch 1 and the open batch 2, then opens Batches from the menu. */
	private fun openBatches(extra: String = "") {
		// Batch 2 holds CARD 10.25 + 20.5 = 30.75 and CASH 5.0 − 2.0 refunded = 3.0, the sums the
		// close test expects; extra goes inside the top-level object after the transactions array,
		// so it must begin with a comma.
		val file = File(folder.root, "ams.json").apply {
			writeText(
				"""{"batches": [
				{"id": 1, "number": "0001", "dateFrom": "2026-12-17T08:00:00Z", "dateClosed": "2026-12-17T20:00:00Z", "state": "CLOSED", "currency": "PLN"},
				{"id": 2, "number": "0002", "dateFrom": "2026-12-18T08:00:00Z", "dateClosed": null, "state": "OPEN", "currency": "PLN"}],
				"transactions": [${transaction("1", "1", "CARD", 7.0)}, ${transaction("2", "2", "CARD", 10.25)},
				${transaction("3", "2", "CASH", 5.0)}, ${transaction("4", "2", "CARD", 20.5)}, ${transaction("5", "2", "CASH", 2.0, "REFUND")}] $extra}"""
			)
		}
		server = AmsServer(file).start()
		// commit() writes synchronously, so the base URL is in place before the activity builds
		// its client.
		ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(AmsRetrofit.PREFERENCES, Context.MODE_PRIVATE)
			.edit().putString(AmsRetrofit.KEY_BASE_URL, server!!.baseUrl).commit()
		scenario = ActivityScenario.launch(MainActivity::class.java)
		scenario.onActivity { shadowOf(it).clickMenuItem(R.id.batches) }
		// Waits until both batches are laid out as rows.
		waitFor { rows()?.takeIf { it.size == 2 } }
	}

	/** Runs the main looper until [done] gives a value (the stand-in answers on other threads). */
	private fun <T> waitFor(done: () -> T?): T {
		// 250 rounds of 20 ms give each wait about five seconds.
		repeat(250) {
			// Runs the main-thread callbacks that the server's answers have posted since the last
			// round.
			shadowOf(Looper.getMainLooper()).idle()
			done()?.let { return it }
			Thread.sleep(20)
		}
		throw AssertionError("timed out")
	}

	private fun activity(): MainActivity {
		var activity: MainActivity? = null
		// onActivity runs the block on the main thread before it returns, so the captured activity
		// is set when it is read.
		scenario.onActivity { activity = it }
		return activity!!
	}

	private fun nav(): NavController =
		(activity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

	private fun list() = activity().findViewById<RecyclerView>(R.id.recyclerView)

	/**
	 * Null until the list exists; it reads only the rows attached as child views, not the whole
	 * adapter.
	 */
	private fun rows(): List<String>? = list()?.let { list ->
		(0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.number)!!.text.toString() }
	}

	/**
	 * The first row is the newest batch, which in this data is the open batch 0002.
	 */
	private fun tapClose() = list()!!.getChildAt(0).findViewById<TextView>(R.id.closeBatchButton)!!.performClick()

	/**
	 * Null when no dialog has been shown.
	 */
	private fun confirmDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

	private fun openBatch() = server!!.list("batches").single { it["state"] == "OPEN" }

	/**
	 * A running task in the server's data; a BATCH task posted while it runs is refused by the
	 * server with 409.
	 */
	private val runningPayment = """"tasks": [{"id": "t1", "operation": "SALE", "state": "RUNNING"}]"""

	/**
	 * Remote config that turns on PIN protection for CLOSE_BATCH with the code 1234.
	 */
	private val closeProtectedBy1234 = """"config": {"functionsProtectionActive": {"value": true},
		"protectedOperations": {"value": ["CLOSE_BATCH"]}, "functionsProtectionCode": {"value": "1234"}}"""

	/**
	 * Waits until the activity-scoped PaymentApiViewModel reports a payment in progress, so the
	 * tap meets that state.
	 */
	private fun waitForPayment() =
		waitFor { ViewModelProvider(activity())[PaymentApiViewModel::class.java].isPaymentInProgress.takeIf { it } }

	/** Taps Close once the screen has the protection settings, and waits for the PIN screen. */
	private fun tapProtectedClose() {
		val fragment = (activity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
			.childFragmentManager.primaryNavigationFragment!!
		// ViewModelProvider(fragment) asks the detail fragment's own store; null means the
		// settings have not loaded yet.
		waitFor { ViewModelProvider(fragment)[TransactionBatchDetailViewModel::class.java].settingsState.value }
		tapClose()
		// With protection on, the tap must lead to the PIN screen instead of the confirm dialog.
		waitFor { nav().currentDestination!!.id.takeIf { it == R.id.functionProtectionFragment } }
	}

	@Test
	fun listsTheBatchesNewestFirstAndOpensOnesDetail() {
		openBatches()
		assertEquals(listOf("Batch 0002", "Batch 0001"), rows())

		// Child 1 is the closed batch 0001.
		list()!!.getChildAt(1).performClick()
		val detail = waitFor {
			// The detail screen's root view is a TextView; an empty text means its data has not
			// arrived yet.
			val host = activity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
			(host.childFragmentManager.primaryNavigationFragment?.view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
		}
		// Only transaction 1 belongs to batch 1, so its only sum is CARD 7.0.
		assertEquals(
			"Batch 0001\nOpened: 2026-12-17T08:00:00Z\nClosed: 2026-12-17T20:00:00Z\nState: CLOSED\nCARD: 7.0 PLN", detail
		)
	}

	@Test
	fun closeClosesTheOpenBatchWithItsTransactionsSumsAndGoesBack() {
		openBatches()
		tapClose()
		confirmDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		waitFor { nav().currentDestination!!.id.takeIf { it == R.id.transactionHistoryFragment } }

		// Ids read from the data file come back from Moshi as Double, so batch 2 is 2.0.
		val closed = server!!.list("batches").single { it["id"] == 2.0 }
		assertEquals("CLOSED", closed["state"])
		assertEquals(mapOf("CARD" to 30.75, "CASH" to 3.0), closed["sums"])
		// The server gives the new open batch a Long id one above the highest, so 3L.
		assertEquals(3L, openBatch()["id"])
	}

	@Test
	fun aRunningPaymentRefusesTheClose() {
		openBatches(", $runningPayment")
		waitForPayment()
		tapClose()
		assertEquals("A payment is in progress. Close the batch when it has finished.", ShadowToast.getTextOfLatestToast())
		// Neither a dialog nor a close: batch 2 stays open.
		assertEquals(null, confirmDialog())
		assertEquals(2.0, openBatch()["id"])
	}

	@Test
	fun aRunningPaymentRefusesTheCloseAfterTheRightPinToo() {
		openBatches(", $runningPayment, $closeProtectedBy1234")
		waitForPayment()
		tapProtectedClose()
		compose.onNode(hasSetTextAction()).performTextInput("1234")
		// The toast comes only after the PIN screen hands back, so it is awaited.
		assertEquals("A payment is in progress. Close the batch when it has finished.", waitFor { ShadowToast.getTextOfLatestToast() })
		assertEquals(null, confirmDialog())
		assertEquals(2.0, openBatch()["id"])
	}

	@Test
	fun aProtectedCloseAsksForThePinRefusesAWrongOneAndGoesOnWithTheRightOne() {
		openBatches(", $closeProtectedBy1234")
		tapProtectedClose()
		compose.onNodeWithText("Enter the PIN to close the batch").assertExists()

		compose.onNode(hasSetTextAction()).performTextInput("9999")
		// A wrong PIN shows an error and stays on the PIN screen.
		compose.onNodeWithText("Wrong PIN").assertExists()
		assertEquals(R.id.functionProtectionFragment, nav().currentDestination!!.id)

		compose.onNode(hasSetTextAction()).performTextInput("1234")
		// Waits until the right PIN has moved on to closeBatchFragment and its confirm dialog is
		// shown.
		val dialog = waitFor { confirmDialog()?.takeIf { nav().currentDestination!!.id == R.id.closeBatchFragment } }
		assertEquals(true, dialog.isShowing)
	}
}
