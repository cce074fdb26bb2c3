/*
 * Renders the Compose login screens on their own and checks terminal search, grouping and
 * selection, as well as the country list. Callbacks push their arguments into picked, and the
 * vertical positions of text nodes prove the order in which items are shown.
 */
package com.jaldeno.atom.ui.login

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.jaldeno.atom.data.model.domain.terminal.Terminal
import com.jaldeno.atom.data.model.domain.terminal.TerminalID
import com.jaldeno.atom.ui.login.compose.searchtid.SearchTidScreen
import com.jaldeno.atom.ui.login.compose.selectcountry.RegisterCountry
import com.jaldeno.atom.ui.login.compose.selectcountry.SelectCountryScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {

	@get:Rule
	val rule = createComposeRule()

	/**
	 * The boolean marks a terminal active: T100 and T300 are active, T200 and T110 inactive.
	 */
	private val terminals = listOf(
		Terminal(TerminalID("T100"), "Shop", true),
		Terminal(TerminalID("T200"), "Bar", false),
		Terminal(TerminalID("T110"), "Kiosk", false),
		Terminal(TerminalID("T300"), "Kiosk two", true),
	)
	/**
	 * Records every callback argument, in order.
	 */
	private val picked = mutableListOf<Any>()

	private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

	/**
	 * Each text must exist and sit above the next; fetchSemanticsNode fails unless exactly one
	 * node has the text.
	 */
	private fun assertShown(vararg texts: String) =
		texts.toList().zipWithNext().forEach { (a, b) -> assertTrue("$a above $b", top(a) < top(b)) }

	private fun assertGone(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertDoesNotExist() }

	/**
	 * Replaces the whole field, so each search starts from empty.
	 */
	private fun search(term: String) = rule.onNode(hasSetTextAction()).performTextReplacement(term)

	@Test
	fun searchNarrowsByTidOrNameAndGroupsInactiveFirst() {
		rule.setContent { SearchTidScreen(terminals, { picked += it }, {}, {}) }
		search("T1")
		// "T1" matches T100 and T110 by TID, and the inactive group comes first.
		assertShown("Inactive terminals", "T110", "Active terminals", "T100")
		assertGone("T200", "T300")
		search("Kiosk")
		assertShown("Inactive terminals", "T110", "Active terminals", "T300")
		assertGone("T100", "T200")
		// Lower case and a trailing space still match "Kiosk".
		search("kiosk ")
		assertShown("Inactive terminals", "T110", "Active terminals", "T300")
		search("Bar")
		// "Bar" finds only an inactive terminal, so there is no active header.
		assertGone("Active terminals")
		search("nothing")
		rule.onNodeWithText("No TIDs match your search").assertExists()
		assertGone("Inactive terminals", "Active terminals")
	}

	@Test
	fun selectIsEnabledByATapAndHandsThatTerminalOn() {
		rule.setContent { SearchTidScreen(terminals, { picked += it }, {}, { picked += "keyboard hidden" }) }
		rule.onNodeWithText("Select").assertIsNotEnabled()
		rule.onNodeWithText("T200").performClick()
		rule.onNodeWithText("Select").assertIsEnabled().performClick()
		// The keyboard is hidden before the chosen terminal is handed on.
		assertEquals(listOf("keyboard hidden", terminals[1]), picked)
	}

	@Test
	fun countriesAreListedByLabelAndATapHandsThatCountryOn() {
		rule.setContent { SelectCountryScreen({ picked += it }, {}) }
		// Countries are listed in alphabetical order.
		assertShown("Austria", "Bosnia and Herzegovina", "Croatia", "Hungary")
		rule.onNodeWithText("Croatia").performClick()
		assertEquals(listOf(RegisterCountry("Croatia")), picked)
	}
}
