/*
 * Parses a config JSON with the app's Moshi and checks flags, missing keys and enum values. It
 * then writes the config out and reads it back to check the properties whose JSON keys differ from
 * their names.
 */
package com.jaldeno.atom.data.model.dto.config

import com.jaldeno.atom.commontmp.data.remote.AppMoshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RConfigV2DTOJsonAdapterTest {

	private val adapter = AppMoshi.moshi.adapter(RConfigV2DTO::class.java)

	@Test
	fun readsAndWritesTheConfigWithItsFlags() {
		// unknownKey has no matching property and must not stop parsing.
		val config = adapter.fromJson(
			"""{"functionsProtectionActive": {"value": true, "flags": ["RW"]},
			"protectedOperations": {"value": ["CLOSE_BATCH", "AUTO_CLOSE_BATCH"], "flags": ["RO"]},
			"functionsProtectionCode": {"value": "1234"}, "defaultAmount": {"value": [10, 20.5]},
			"printerConfig": {"value": "P1", "flags": ["RW"]}, "cashEnabled": {"value": true}, "tipEnabled": {"value": false},
			"plusOrderEnable": {"value": true}, "appRestrictionVoidTransaction": {"value": true, "flags": ["RO", "RW"]},
			"reportLevel": {"value": "DETAILED"}, "pinApplicationContext": {"value": "FUNCTIONS"}, "unknownKey": 1}"""
		)!!
		// hasRwFlag is true only when the flags contain RW. A lone RO gives false, and so does no
		// flags at all.
		assertTrue(config.functionsProtectionActive!!.hasRwFlag())
		assertFalse(config.protectedOperations!!.hasRwFlag())
		assertFalse(config.functionsProtectionCode!!.hasRwFlag())
		assertEquals(listOf("CLOSE_BATCH", "AUTO_CLOSE_BATCH"), config.protectedOperations!!.value!!.toList())
		assertEquals(RConfigReportLevelTypeDTO.DETAILED, config.reportLevel!!.value)
		// A key absent from the JSON leaves its property null.
		assertNull(config.cloudApiEnabled)

		// Written and read back: the properties whose keys differ from their names keep their values and flags.
		val json = adapter.toJson(config)
		val back = adapter.fromJson(json)!!
		// Writing the read-back config gives the same JSON, so a second round trip changes
		// nothing.
		assertEquals(json, adapter.toJson(back))
		assertEquals("P1", back.printers!!.value)
		assertTrue(back.printers!!.hasRwFlag())
		assertEquals(true, back.cashEnabled!!.value)
		assertEquals(false, back.tipEnabled!!.value)
		assertEquals(true, back.plusOrderEnabled!!.value)
		assertTrue(back.restrictedVoidTransaction!!.hasRwFlag())
		// The amounts are BigDecimal, so 10 and 20.5 keep their plain forms.
		assertEquals(listOf("10", "20.5"), back.defaultAmounts!!.value!!.map { it.toPlainString() })
		assertEquals(RConfigPinApplicationContextTypeDTO.FUNCTIONS, back.pinApplicationContext!!.value)
	}
}
