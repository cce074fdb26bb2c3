/*
 * A Parcelable enum for a batch, which is either open or closed.
 */
package com.jaldeno.atom.data.model.domain.transaction

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BatchState : Parcelable {
	OPEN,
	CLOSED
}
