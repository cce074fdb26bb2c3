package com.jaldeno.atom.util

import android.os.Parcel
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parceler

/** Writes an optional Instant to a Parcel as its ISO-8601 text. */
object ParcelableDateHelper : Parceler<Instant?> {
	override fun create(parcel: Parcel): Instant? = parcel.readString()?.let { Instant.parse(it) }

	override fun Instant?.write(parcel: Parcel, flags: Int) = parcel.writeString(this?.toString())
}
