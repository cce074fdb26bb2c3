package com.jaldeno.atom.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jaldeno.atom.data.repository.BatchRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Follows the terminal's payment tasks on AMS: a running task means a payment is in progress. */
class PaymentApiViewModel(application: Application) : ViewModel() {

    private val repository = BatchRepository(application)

    var isPaymentInProgress: Boolean = false
        private set

    /** Asks AMS every few seconds while [owner] is started. */
    fun follow(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    isPaymentInProgress = runCatching { repository.isPaymentInProgress() }.getOrDefault(false)
                    delay(POLL_MILLIS)
                }
            }
        }
    }

    private companion object {
        const val POLL_MILLIS = 3000L
    }
}
