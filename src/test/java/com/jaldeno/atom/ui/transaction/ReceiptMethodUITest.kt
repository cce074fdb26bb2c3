/*
 * Checks that receipt method UI models keep their fields through a Parcel and that the e-mail
 * method's hint follows its target.
 */
package com.jaldeno.atom.ui.transaction

import android.os.Parcel
import android.os.Parcelable
import com.jaldeno.atom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReceiptMethodUITest {

	private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
		val parcel = Parcel.obtain()
		value.writeToParcel(parcel, 0)
		// Rewinds to the start; otherwise the read would begin after the written data.
		parcel.setDataPosition(0)
		return creator.createFromParcel(parcel).also { parcel.recycle() }
	}

	@Test
	fun receiptMethodsSurviveAParcelWithTheirFields() {
		val email = EmailReceiptMethodUI(target = "anna@example.com", selected = true)
		val print = PrintReceiptMethodUI(selected = true)
		val qr = QrReceiptMethodUI(target = "https://example.com/r/1")

		// Compared with equals, so every field must come back.
		assertEquals(email, roundTrip(email, EmailReceiptMethodUI.CREATOR))
		assertEquals(print, roundTrip(print, PrintReceiptMethodUI.CREATOR))
		assertEquals(qr, roundTrip(qr, QrReceiptMethodUI.CREATOR))
	}

	@Test
	fun emailHintFollowsTheTarget() {
		val email = EmailReceiptMethodUI()
		assertEquals(R.string.text_extra_enter_email, email.extraText)
		// An address without a domain gives the invalid hint; a valid one gives no hint.
		email.target = "anna@"
		assertEquals(R.string.text_extra_invalid_email, email.extraText)
		email.target = "anna@example.com"
		assertNull(email.extraText)
	}
}
