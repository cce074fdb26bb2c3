package com.jaldeno.atom.commontmp.model.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The typed identifiers of AMS objects. Each wraps the id's text; in JSON it is that bare value.
 */
@Parcelize
data class AmsBatchID(val value: String) : Parcelable {
	override fun toString(): String = value
}

@Parcelize
data class AmsOrderID(val value: String) : Parcelable {
	override fun toString(): String = value
}

@Parcelize
data class AmsTaskID(val value: String) : Parcelable {
	override fun toString(): String = value
}

@Parcelize
data class AmsTransactionID(val value: String) : Parcelable {
	override fun toString(): String = value
}

@Parcelize
data class CommunicationID(val value: String) : Parcelable {
	override fun toString(): String = value
}

@Parcelize
data class PageID(val value: String) : Parcelable {
	override fun toString(): String = value
}
