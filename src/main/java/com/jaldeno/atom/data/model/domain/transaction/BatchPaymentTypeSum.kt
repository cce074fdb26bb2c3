package com.jaldeno.atom.data.model.domain.transaction

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/** A batch's totals: the sum of its transactions' amounts by payment type. */
@Parcelize
data class BatchPaymentTypeSum(
	val sums: Map<String, BigDecimal>
) : Parcelable
