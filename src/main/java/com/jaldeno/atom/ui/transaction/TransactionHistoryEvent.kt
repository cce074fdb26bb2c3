package com.jaldeno.atom.ui.transaction

/** What a paged list reports to its screen. */
sealed class TransactionHistoryEvent {
    data class ErrorEvent(val error: Throwable) : TransactionHistoryEvent()
}
