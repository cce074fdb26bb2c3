package util

import android.util.Patterns

object EmailValidator {
	/**
	 * True when the text is one whole e-mail address.
	 */
	fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
