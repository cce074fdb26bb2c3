/*
 * Payment operations; BATCH is the enum's only constant.
 */
package com.jaldeno.atom.data.model.domain.transaction

enum class TransactionPaymentOperation {
	BATCH
}
