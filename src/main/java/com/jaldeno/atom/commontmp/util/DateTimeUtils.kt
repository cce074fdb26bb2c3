/*
 * Gives the current moment from the system clock as a kotlinx.datetime Instant.
 */
package com.jaldeno.atom.commontmp.util

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

object DateTimeUtils {
	fun now(): Instant = Clock.System.now()
}
