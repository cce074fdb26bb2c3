package com.jaldeno.atom.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldeno.atom.data.repository.BatchRepository
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Follows the terminal's payment tasks on AMS: a running task means a payment is in progress. */
class PaymentApiViewModel @Inject constructor(private val repository: BatchRepository) : ViewModel() {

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
