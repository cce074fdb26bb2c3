package com.jaldeno.atom.ui.task

import com.jaldeno.atom.data.model.domain.transaction.TransactionPaymentOperation

/** A task for AMS to run on the terminal. */
data class TaskTransactionRequest(
    val paymentOperation: TransactionPaymentOperation
)
