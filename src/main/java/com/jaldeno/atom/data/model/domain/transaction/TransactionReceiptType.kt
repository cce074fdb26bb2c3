package com.jaldeno.atom.data.model.domain.transaction

/**
 * How a transaction's receipt is handed over.
 */
enum class TransactionReceiptType {
	EMAIL,
	PRINT,
	QR,
}
