package com.jaldeno.atom.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldeno.atom.data.repository.BatchRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Follows the terminal's payment tasks on AMS: a running task means a payment is in progress. */
class PaymentApiViewModel(application: Application) : ViewModel() {

    private val repository = BatchRepository(application)

    var isPaymentInProgress: Boolean = false
        private set

    init {
        viewModelScope.launch {
            while (true) {
                isPaymentInProgress = runCatching { repository.isPaymentInProgress() }.getOrDefault(false)
                delay(POLL_MILLIS)
            }
        }
    }

    private companion object {
        const val POLL_MILLIS = 3000L
    }
}
