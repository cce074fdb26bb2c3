package com.jaldeno.atom.commontmp.ui

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.viewbinding.ViewBinding
import com.jaldeno.atom.R
import com.jaldeno.atom.commontmp.viewmodel.base.BaseViewModel
import com.jaldeno.atom.data.model.domain.exception.MissingSvaTokenException
import com.jaldeno.atom.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ErrorDialogTest {

	class ErrorsFragment : BaseBinderFragment<ViewBinding>() {
		val viewModel = BaseViewModel()
		var confirmed = 0

		override fun createBinding(): ViewBinding {
			val root = FrameLayout(requireContext())
			return ViewBinding { root }
		}

		override fun setupViews() {
			viewModel.errors.observeEvent { showErrorDialog(R.string.app_name, it, onPositiveButtonClicked = { confirmed++ }) }
		}
	}

	@Test
	fun viewModelErrorShowsTheDialogWithTheTranslatedText() {
		ActivityScenario.launch(MainActivity::class.java).use { scenario ->
			scenario.onActivity { activity ->
				val fragment = ErrorsFragment()
				activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

				fragment.viewModel.errorHandler(MissingSvaTokenException(cause = null))
				shadowOf(activity.mainLooper).idle()
				val dialog = ShadowDialog.getLatestDialog() as AlertDialog
				assertEquals("The loyalty card's SVA token is missing.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
				shadowOf(activity.mainLooper).idle()
				assertEquals(1, fragment.confirmed)
				assertFalse(dialog.isShowing)

				fragment.viewModel.errorHandler(IllegalStateException("Plain failure"))
				shadowOf(activity.mainLooper).idle()
				val plain = ShadowDialog.getLatestDialog() as AlertDialog
				assertEquals("Plain failure", plain.findViewById<TextView>(android.R.id.message)!!.text.toString())
			}
		}
	}
}
