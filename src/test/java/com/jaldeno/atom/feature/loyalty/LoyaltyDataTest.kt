/*
 * Tests the loyalty data layer on Robolectric. LoyaltyRepositoryImpl serves the status either from
 * the preferences cache or from an AmsServer seeded with a JSON file. The Moshi adapters of the
 * cached status, the account detail and the redeem request must read and write their JSON.
 */
package com.jaldeno.atom.feature.loyalty

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.jaldeno.atom.commontmp.data.remote.AmsRetrofit
import com.jaldeno.atom.commontmp.data.remote.AppMoshi
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.feature.loyalty.data.local.model.LLoyaltyStatusDTO
import com.jaldeno.atom.feature.loyalty.data.local.model.LLoyaltyStatusDTOJsonAdapter
import com.jaldeno.atom.feature.loyalty.data.remote.impl.LoyaltyRemoteDataSourceImpl
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyRedeemApiRequestDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltySvaDetailApiResponseDto
import com.jaldeno.atom.feature.loyalty.data.repository.impl.LoyaltyRepositoryImpl
import com.jaldeno.atom.stubs.ams.AmsServer
import com.squareup.moshi.JsonDataException
import java.math.BigDecimal
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import loyaltylocal.LoyaltyStatusLocalDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.AmsLoyaltyService

@RunWith(RobolectricTestRunner::class)
class LoyaltyDataTest {

	@get:Rule
	val folder = TemporaryFolder()

	@Test
	fun statusIsServedFromTheCacheFor15MinutesThenFetchedAgain() {
		val file = folder.newFile("ams.json")
		// The server's status is inactive, with other terms than the cached ones, which tells a
		// cache hit from a fetch.
		file.writeText("""{"loyaltyStatus": {"active": false, "links": [{"url": "https://example.com/terms", "linkType": "TERMS_AND_CONDITIONS"}]}}""")
		val server = AmsServer(file).start()
		val context = ApplicationProvider.getApplicationContext<Context>()
		// AmsRetrofit.create reads the base URL from these preferences, so it is stored before the
		// service is created, with commit writing it at once.
		context.getSharedPreferences(AmsRetrofit.PREFERENCES, Context.MODE_PRIVATE).edit()
			.putString(AmsRetrofit.KEY_BASE_URL, server.baseUrl).commit()
		val local = LoyaltyStatusLocalDataSource(context, AppMoshi.moshi)
		val service = AmsRetrofit.create(context).create(AmsLoyaltyService::class.java)
		val repository = LoyaltyRepositoryImpl(LoyaltyRemoteDataSourceImpl(service, AppMoshi.moshi), local)
		try {
			// A status saved 14 minutes ago is still fresh: getStatus returns the cached active
			// true and the cached terms URL, not the server's values.
			local.saveLoyaltyStatus(LLoyaltyStatusDTO(true, "https://cached/terms", null, Clock.System.now() - 14.minutes))
			val cached = runBlocking { repository.getStatus() }.get()
			assertEquals(true to "https://cached/terms", cached.active to cached.primaryCode)

			// At 16 minutes the cache is stale, so the server's values come back and the cache is
			// rewritten with a new updatedAt.
			local.saveLoyaltyStatus(LLoyaltyStatusDTO(true, "https://cached/terms", null, Clock.System.now() - 16.minutes))
			val fetched = runBlocking { repository.getStatus() }.get()
			assertEquals(false to "https://example.com/terms", fetched.active to fetched.primaryCode)
			assertTrue(local.getLoyaltyStatus()!!.updatedAt > Clock.System.now() - 1.minutes)
		} finally {
			// Stopped in finally, so a failing assertion does not leave the server running.
			server.stop()
		}
	}

	@Test
	fun loyaltyAdaptersReadAndWriteTheirJsonAndRejectAMissingRequiredField() {
		val status = LLoyaltyStatusDTOJsonAdapter(AppMoshi.moshi)
		val cached = LLoyaltyStatusDTO(true, "https://t", null, Instant.parse("2026-12-18T10:00:00Z"))
		assertEquals(cached, status.fromJson(status.toJson(cached)))
		// A JSON with only active lacks a required field, so fromJson throws rather than returning
		// an object.
		assertThrows(JsonDataException::class.java) { status.fromJson("""{"active": true}""") }

		val detail = AppMoshi.moshi.adapter(LoyaltySvaDetailApiResponseDto::class.java)
		val json = """{"registered":true,"sva":"sva-1","balances":[{"amount":5.5,"currency":"EUR"}],""" +
			""""loyalty":[{"amount":250,"currency":"points","gainedLoyalty":10}],"enrollmentStatus":null}"""
		val read = detail.fromJson(json)!!
		// The amount is read as exactly BigDecimal 5.5.
		assertEquals(BigDecimal("5.5"), read.balances[0].amount)
		assertEquals(read, detail.fromJson(detail.toJson(read)))
		// A null enrollmentStatus is accepted, but removing sva makes parsing fail, so sva is
		// required.
		assertThrows(JsonDataException::class.java) { detail.fromJson(json.replace(""""sva":"sva-1",""", "")) }

		val redeem = AppMoshi.moshi.adapter(LoyaltyRedeemApiRequestDto::class.java)
		// The request serialises with this key order, the transaction id as a plain string and the
		// amount keeping its scale as 5.0.
		assertEquals("""{"amount":5.0,"currency":"EUR","transactionId":"tx-1","track2Token":"h1"}""",
			redeem.toJson(LoyaltyRedeemApiRequestDto(BigDecimal("5.0"), "EUR", AmsTransactionID("tx-1"), "h1")))
	}
}
