package com.jaldeno.atom.data.model.domain.transaction

import android.os.Parcelable
import com.jaldeno.atom.commontmp.model.base.PageID
import kotlinx.parcelize.Parcelize

/** The batch detail screen's argument: the batch [batchId], listed on [page]. */
@Parcelize
data class BatchDetailPage(
	val page: PageID,
	val batchId: Long?
) : Parcelable
