package com.jaldeno.atom.feature.loyalty.viewmodel

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.jaldeno.atom.commontmp.viewmodel.base.EventLiveData
import com.jaldeno.atom.feature.loyalty.R

/**
 * The e-mail form of the loyalty registration: validates the address and hands a valid one on
 * through emailSubmissions.
 */
class RegistrationViewModel : ViewModel() {

    private val formStateMutable = MutableLiveData(RegistrationFormState(error = null, isValid = false))
    val formState: LiveData<RegistrationFormState> = formStateMutable
    val emailSubmissions = EventLiveData<String?>()
    private var email = ""

    fun onEmailChanged(email: String) {
        this.email = email
        val valid = isValidEmail(email)
        // No error while the field is still empty.
        formStateMutable.value = RegistrationFormState(
            error = if (valid || email.isEmpty()) null else R.string.loyalty_registration_email_error,
            isValid = valid
        )
    }

    fun submit() {
        if (isValidEmail(email)) {
            emailSubmissions.send(email)
        } else {
            formStateMutable.value = RegistrationFormState(error = R.string.loyalty_registration_email_error, isValid = false)
        }
    }

    /**
     * The QR code of the text, black on white, size pixels square; null for no text.
     */
    fun generateQrBitmap(text: String?, size: Int): Bitmap? {
        if (text.isNullOrEmpty()) return null
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    private fun isValidEmail(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

/**
 * error is the message to show (a string resource), or null for none.
 */
data class RegistrationFormState(
    val error: Int?,
    val isValid: Boolean
)
