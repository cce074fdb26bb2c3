/*
 * The start, the host's part only: starts the AMS stand-in on a loopback port, points the app's AMS setting
 * at it, launches MainActivity under Robolectric (optionally with a deep-link URI), plays the given steps as a
 * user would (or composes a login screen on given input), prints the visible screen's texts and writes a PNG screenshot. It supplies input only.
 * Run through surefire: see README "Start".
 */
package com.jaldeno.atom.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.jaldeno.atom.commontmp.data.remote.AmsRetrofit
import com.jaldeno.atom.data.model.domain.terminal.Terminal
import com.jaldeno.atom.data.model.domain.terminal.TerminalID
import com.jaldeno.atom.ui.login.compose.searchtid.SearchTidScreen
import com.jaldeno.atom.ui.login.compose.selectcountry.SelectCountryScreen
import com.jaldeno.atom.stubs.ams.AmsServer
import com.jaldeno.atom.ui.home.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import theme.AppTheme

/**
 * Runs under Robolectric with native graphics, so drawing the window into a Bitmap in report
 * yields real pixels for screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

	/**
	 * An empty compose rule launches nothing itself; it reaches the compose content of the
	 * activity that ActivityScenario starts.
	 */
	@get:Rule
	val compose = createEmptyComposeRule()

	/**
	 * Holds every line said, for screen.txt, which the finally block writes even when a step
	 * throws.
	 */
	private val out = StringBuilder()

	private fun say(line: String) {
		println(line)
		out.append(line).append('\n')
	}

	@Test
	fun launch() {
		val context = ApplicationProvider.getApplicationContext<Context>()
		val settings = context.getSharedPreferences(AmsRetrofit.PREFERENCES, Context.MODE_PRIVATE).edit()
		val server = System.getProperty("launch.data")?.takeIf { it.isNotBlank() }?.let { AmsServer(File(it)).start() }
		server?.let { settings.putString(AmsRetrofit.KEY_BASE_URL, it.baseUrl) }
		// launch.settings: key=value pairs separated by ';' (true/false are stored as booleans).
		System.getProperty("launch.settings").orEmpty().split(";").filter { "=" in it }.forEach {
			// The limit of 2 keeps any later '=' in the value: "a=1;b=true;junk" stores a as the
			// string "1" and b as the boolean true, and drops junk, which has no '='.
			val (key, value) = it.split("=", limit = 2)
			if (value == "true" || value == "false") settings.putBoolean(key, value.toBoolean()) else settings.putString(key, value)
		}
		// commit writes synchronously, so the settings are in place before MainActivity starts.
		settings.commit()
		val intent = Intent(context, MainActivity::class.java)
		System.getProperty("launch.uri")?.takeIf { it.isNotBlank() }?.let {
			intent.action = Intent.ACTION_VIEW
			intent.data = Uri.parse(it)
			// As another app opens this app's link: in the app's own task, so the flow's exits go back to the list.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
		}
		try {
			val screen = System.getProperty("launch.screen").orEmpty()
			// When launch.screen is set, a bare ComponentActivity is launched instead, and the
			// MainActivity intent, with any launch.uri, goes unused.
			val start = if (screen.isEmpty()) intent else Intent(context, ComponentActivity::class.java)
			ActivityScenario.launch<Activity>(start).use { scenario ->
				if (screen.isNotEmpty()) scenario.onActivity { compose(it as ComponentActivity, screen) }
				settle()
				// launch.steps: ';'-separated: click:TEXT, menu:TITLE, type:TEXT, back, wait:MS.
				System.getProperty("launch.steps").orEmpty().split(";").filter { it.isNotBlank() }.forEach { step ->
					say("== step $step")
					// Each step runs on the main thread, then settle lets its effects show before
					// the next step.
					scenario.onActivity { activity -> play(activity, step) }
					settle()
				}
				scenario.onActivity { activity -> report(activity) }
			}
		} finally {
			server?.stop()
			val dir = File(System.getProperty("launch.out", "target/launch")).apply { mkdirs() }
			File(dir, "screen.txt").writeText(out.toString())
		}
	}

	/** The login screens have no route in this version: the launcher composes them on given input. */
	private fun compose(activity: ComponentActivity, screen: String) {
		// launch.terminals: ','-separated TID:NAME:active|inactive
		val terminals = System.getProperty("launch.terminals").orEmpty().split(",").filter { it.isNotBlank() }.map {
			// Each entry needs three ':' parts or destructuring throws; "T1:Shop:active" becomes
			// Terminal(TerminalID("T1"), "Shop", true), and any state but "active" gives false.
			val (tid, name, state) = it.split(":")
			Terminal(TerminalID(tid), name, state == "active")
		}
		activity.setContent {
			AppTheme {
				when (screen) {
					"searchtid" -> SearchTidScreen(
						terminals = terminals,
						onSelectButtonClick = { say("selected: ${it.terminalId.value} ${it.name} active=${it.isActive}") },
						onNavigationUpClick = { say("navigation up") },
						onHideKeyboard = { say("hide keyboard") },
					)
					else -> SelectCountryScreen(
						onCountrySelected = { say("country: ${it.label}") },
						onNavigationUpClick = { say("navigation up") },
					)
				}
			}
		}
	}

	private fun play(activity: Activity, step: String) {
		// Appending "" guarantees two parts: "back" gives arg "", and "click:A:B" keeps arg "A:B".
		val (verb, arg) = (step.split(":", limit = 2) + "").take(2)
		// Unknown verbs do nothing. A click tries, in order, an activity view whose text equals
		// arg, then one in the showing dialog, then the first compose node containing arg.
		// wait:250 runs 2 idle(100) slices.
		when (verb) {
			"click" -> findView(activity.window.decorView, arg)?.performClick()
				?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { findView(it, arg) }?.performClick()
				?: compose.onAllNodesWithText(arg, substring = true)[0].performClick()
			"menu" -> {
				// Uses the menu that Robolectric recorded, or fills a new RoboMenu through
				// onCreateOptionsMenu.
				val menu = shadowOf(activity).optionsMenu ?: org.robolectric.fakes.RoboMenu(activity).also { activity.onCreateOptionsMenu(it) }
				// Titles must match exactly; with no match, first throws and the step fails.
				val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title.toString() == arg }
				activity.onOptionsItemSelected(item)
			}
			"type" -> compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(arg)
			"back" -> activity.onBackPressed()
			"wait" -> repeat((arg.toLong() / 100).toInt()) { idle(100) }
		}
	}

	/**
	 * A depth-first search for the first TextView whose whole text equals the given text; an
	 * invisible or gone view hides its whole subtree.
	 */
	private fun findView(view: View, text: String): View? {
		if (view.visibility != View.VISIBLE) return null
		if (view is TextView && view.text.toString() == text) return clickable(view)
		if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), text)?.let { return it }
		return null
	}

	/**
	 * Walks up to the nearest clickable ancestor; if there is none, the TextView itself is
	 * returned.
	 */
	private fun clickable(view: View): View {
		var v: View = view
		while (!v.isClickable && v.parent is View) v = v.parent as View
		return if (v.isClickable) v else view
	}

	/**
	 * idle(100) sleeps 50 ms of real time, giving other threads time, then runs 100 ms of the main
	 * looper's queued work.
	 */
	private fun idle(ms: Long) {
		Thread.sleep(ms / 2)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
	}

	private fun settle() {
		// Runs launch.settle slices of 100 ms, 30 by default: 3 s of looper time and about 1.5 s
		// of real time.
		repeat(System.getProperty("launch.settle", "30").toInt()) { idle(100) }
		runCatching { compose.waitForIdle() }
	}

	private fun report(activity: Activity) {
		say("== screen: ${activity.javaClass.simpleName}, title: ${activity.title}")
		texts(activity.window.decorView)
		// The unmerged tree lists each text node separately; when there is no compose content, the
		// failure is ignored.
		runCatching { composeTexts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()) }
		ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
			say("== dialog")
			texts(dialog.window!!.decorView)
		}
		ShadowToast.getTextOfLatestToast()?.let { say("== toast: $it") }
		val root = activity.window.decorView.rootView
		// Each side is at least 1 pixel, because createBitmap rejects a zero width or height.
		val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
		root.draw(Canvas(bitmap))
		val dir = File(System.getProperty("launch.out", "target/launch")).apply { mkdirs() }
		File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
		say("== screenshot: ${File(dir, "screen.png").absolutePath}")
	}

	/**
	 * Works depth-first: a node's editable text, prefixed "[field]", then its text parts, then its
	 * children.
	 */
	private fun composeTexts(node: SemanticsNode) {
		node.config.getOrNull(SemanticsProperties.EditableText)?.let { say("[field] $it") }
		node.config.getOrNull(SemanticsProperties.Text)?.forEach { say(it.text) }
		node.children.forEach { composeTexts(it) }
	}

	/**
	 * Skips hidden subtrees as findView does, and prints each non-blank TextView text, EditText
	 * included.
	 */
	private fun texts(view: View) {
		if (view.visibility != View.VISIBLE) return
		if (view is TextView && view.text.isNotBlank()) say(view.text.toString())
		if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
	}
}
