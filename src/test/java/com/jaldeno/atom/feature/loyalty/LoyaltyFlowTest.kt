/*
 * Runs the loyalty screens end to end on Robolectric. Each test seeds an AmsServer with one
 * account plus its own fields, launches MainActivity on a deep link, then polls the UI and the
 * server's live data. start must run first in every test, since stop uses the scenario and the
 * server it sets. The helpers read the current navigation destination, the latest showing dialog
 * and the views inside them.
 */
package com.jaldeno.atom.feature.loyalty

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.jaldeno.atom.R
import com.jaldeno.atom.commontmp.data.remote.AmsRetrofit
import com.jaldeno.atom.commontmp.ui.view.ProgressButton
import com.jaldeno.atom.commontmp.viewmodel.base.TaskResult
import com.jaldeno.atom.feature.loyalty.ui.fragment.LoyaltyAccountBalanceFragment
import com.jaldeno.atom.feature.loyalty.ui.fragment.LoyaltyRegistrationEmailFragment
import com.jaldeno.atom.feature.loyalty.viewmodel.LoyaltyViewModel
import com.jaldeno.atom.stubs.ams.AmsServer
import com.jaldeno.atom.ui.home.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The loyalty flow as the payment app starts it: MainActivity opened on the deep link, against the
 * AMS stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyFlowTest {

	/**
	 * An empty compose rule works on the Compose content of the activity that ActivityScenario
	 * launches, instead of launching its own.
	 */
	@get:Rule
	val compose = createEmptyComposeRule()

	@get:Rule
	val folder = TemporaryFolder()

	private lateinit var server: AmsServer
	private lateinit var scenario: ActivityScenario<MainActivity>
	private lateinit var activity: MainActivity

	/** One account, hash h1 and token sva-1, holding 5 EUR and 250 points, with [fields]. */
	private fun start(fields: String) {
		// fields is spliced into the account object after balances, so it must be JSON members
		// without a leading comma.
		val file = folder.newFile("ams.json")
		file.writeText("""{"loyaltyStatus": {"active": true, "links": [
			{"url": "https://example.com/terms", "linkType": "TERMS_AND_CONDITIONS"},
			{"url": "https://example.com/privacy", "linkType": "PRIVACY_POLICY"}]},
			"loyaltyAccounts": [{"svaTokenHash": "h1", "svaToken": "sva-1", "points": 250,
			"pointsUnit": "points", "gainedPoints": 10, "balances": [{"amount": 5.0, "currency": "EUR"}], $fields}]}""")
		server = AmsServer(file).start()
		val context = ApplicationProvider.getApplicationContext<Context>()
		// The base URL is saved before launch because AmsRetrofit builds the AMS client from these
		// preferences.
		context.getSharedPreferences(AmsRetrofit.PREFERENCES, Context.MODE_PRIVATE).edit()
			.putString(AmsRetrofit.KEY_BASE_URL, server.baseUrl).commit()
		// The deep link carries transaction tx-1 and the hash h1, which matches the seeded
		// account's svaTokenHash.
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse("atom://loyalty/tx-1/h1"), context, MainActivity::class.java)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
		scenario = ActivityScenario.launch(intent)
		scenario.onActivity { activity = it }
	}

	@After
	fun stop() {
		scenario.close()
		server.stop()
	}

	/**
	 * Reads the server's current data, so changes made by a withdraw or a registration show up
	 * here.
	 */
	private fun account() = server.list("loyaltyAccounts")[0]

	private fun screen(): Fragment? = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
		.childFragmentManager.primaryNavigationFragment

	/**
	 * Null when no dialog was shown or the latest one is closed.
	 */
	private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as AlertDialog?

	private fun waitFor(what: String, check: () -> Boolean) {
		// Up to 100 rounds. The real sleep lets background calls to the server proceed, and idling
		// the main looper by 100 ms runs what they posted back. That is about 3 seconds of sleep
		// in all before the wait fails.
		repeat(100) {
			if (check()) return
			Thread.sleep(30)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
		}
		throw AssertionError("timed out waiting for $what")
	}

	private fun text(id: Int) = screen()!!.requireView().findViewById<TextView>(id)!!.text.toString()

	/**
	 * Clicks the inner buttonConfirm, which the ProgressButton forwards only when enabled and
	 * idle.
	 */
	private fun click(id: Int) = screen()!!.requireView().findViewById<ProgressButton>(id)!!
		.findViewById<View>(com.jaldeno.atom.commontmp.R.id.buttonConfirm)!!.performClick()

	private fun dialogText(id: Int) = dialog()!!.findViewById<TextView>(id)!!.text.toString()

	@Test
	fun registeredAccountShowsBalanceAndWithdrawLowersItOnTheServer() {
		start(""""registered": true, "pendingPolls": 1""")
		waitFor("balance screen") { screen() is LoyaltyAccountBalanceFragment && text(R.id.balanceText).isNotEmpty() }
		// 250 points with the unit points gives the balance text, and the single 5.0 EUR balance
		// is the maximum withdrawable amount.
		assertEquals("250 points", text(R.id.balanceText))
		assertEquals("5.0", text(R.id.maxAmountInfoText))

		click(R.id.withdrawButton)
		waitFor("withdraw dialog") { dialog() != null }
		assertEquals("5.0 withdrawn", dialogText(androidx.appcompat.R.id.alertTitle))
		// Withdrawing the whole 5.0 leaves the server's balance at 0.0.
		@Suppress("UNCHECKED_CAST")
		assertEquals(0.0, ((account()["balances"] as List<Map<String, Any?>>)[0]["amount"] as Double), 0.0)

		// Confirming the dialog leaves the balance screen.
		dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
		waitFor("flow left") { screen() !is LoyaltyAccountBalanceFragment }
	}

	@Test
	fun unregisteredAccountRegistersValidEmailOnly() {
		start(""""registered": false, "enrollmentStatus": "NOT_ENROLLED"""")
		waitFor("registration screen") { screen()?.view?.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
		assertEquals("You have collected 250 points", text(R.id.title))

		click(R.id.primaryButton)
		waitFor("e-mail screen") { screen() is LoyaltyRegistrationEmailFragment }
		waitFor("QR codes") {
			screen()!!.requireView().findViewById<android.widget.ImageView>(R.id.primaryQrImage)!!.drawable != null
		}
		// An invalid address shows the error text. The submit after it must not register, which is
		// checked after half a second of main-looper time.
		compose.onNode(hasSetTextAction()).performTextReplacement("not-an-address")
		compose.onNodeWithText("Enter a valid e-mail address.").assertExists()
		click(R.id.submitButton)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
		assertFalse(account()["registered"] as Boolean)

		// A valid address is sent, and the server marks the account registered and stores the
		// address.
		compose.onNode(hasSetTextAction()).performTextReplacement("anna@example.com")
		click(R.id.submitButton)
		waitFor("finished dialog") { dialog() != null }
		assertEquals("Registration sent", dialogText(androidx.appcompat.R.id.alertTitle))
		assertTrue(account()["registered"] as Boolean)
		assertEquals("anna@example.com", account()["email"])
	}

	@Test
	fun antiFraudAccountGivesTheAntiFraudErrorAndLeavesTheFlow() {
		start(""""registered": true, "antiFraud": true""")
		waitFor("error dialog") { dialog() != null }
		assertEquals("This loyalty card was stopped by the anti-fraud check.", dialogText(android.R.id.message))
		// With the status failed there is no account: a withdraw fails instead of staying in Loading.
		val model = screen()!!.koinNavGraphViewModel<LoyaltyViewModel>(R.id.loyalty_nav).value
		// The model comes from the loyalty_nav graph scope, so it is the instance the loyalty
		// screens use.
		model.withdraw()
		// withdrawResults keeps its latest result in the replay cache, so the Failure can be read
		// after it was emitted.
		waitFor("withdraw failure") { model.withdrawResults.replayCache.lastOrNull() is TaskResult.Failure }
		dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
		// Once the flow is left, the current destination's class name no longer contains loyalty,
		// yet a screen is still shown.
		waitFor("flow left") { screen()?.javaClass?.name?.contains("loyalty") == false }
		assertNotNull(screen())
	}
}
