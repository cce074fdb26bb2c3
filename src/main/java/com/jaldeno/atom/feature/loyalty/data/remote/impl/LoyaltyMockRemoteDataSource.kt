/*
 * Stands in for the loyalty remote data source with canned answers: every call suspends for one
 * second, writes a Timber debug line and returns Result.success with fixed data, so no call here
 * ever yields a NetworkExceptionDTO failure. The class holds no state, so calls may come in any
 * order or repeat without changing later results. Only the two account-status methods use an
 * input, copying phoneNumber into gpPointsSva; other arguments are logged or ignored.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.impl

import com.github.kittinunf.result.Result
import com.jaldeno.atom.commontmp.exception.NetworkExceptionDTO
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyBalanceApiResponseDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyLinkApiResponseDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyLinkTypeDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyRewardApiResponseDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyStatusApiResponseDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltySvaDetailApiResponseDto

import java.math.BigDecimal

import kotlinx.coroutines.delay

import loyalty.LoyaltyRemoteDataSource

import timber.log.Timber

class LoyaltyMockRemoteDataSource : LoyaltyRemoteDataSource {

	override suspend fun getStatus(): Result<LoyaltyStatusApiResponseDto, NetworkExceptionDTO> {
		Timber.d("Mocking Loyalty getStatus()")
		// delay suspends the coroutine instead of blocking the thread, so a caller on the main
		// dispatcher waits one second without freezing the UI.
		delay(1000)
		// Reports a linked account with exactly one privacy-policy link and one
		// terms-and-conditions link, so a lookup by LoyaltyLinkTypeDto finds each once.
		return Result.success(
			LoyaltyStatusApiResponseDto(
				accountLinked = true,
				link = listOf(
					LoyaltyLinkApiResponseDto(
						url = "https://test.rewards.example/privacy-policy?account=merchant.example&" +
								"jwt=<JWT_PLACEHOLDER>",
						type = LoyaltyLinkTypeDto.PRIVACY_POLICY
					),
					LoyaltyLinkApiResponseDto(
						url = "https://test.rewards.example/terms-and-conditions?account=merchant.example&" +
								"jwt=<JWT_PLACEHOLDER>",
						type = LoyaltyLinkTypeDto.TERMS_AND_CONDITIONS
					)
				)
			)
		)
	}

	override suspend fun register(gpPointsSva: String, email: String): Result<Unit, NetworkExceptionDTO> {
		Timber.d("Mocking Loyalty register() for email '$email'")
		delay(1000)
		// Succeeds whatever gpPointsSva or email hold, and records nothing, so later status calls
		// return the same data as before.
		return Result.success(Unit)
	}

	override suspend fun getAccountStatusRepeated(
		phoneNumber: String,
		amsTransactionId: AmsTransactionID
	): Result<LoyaltySvaDetailApiResponseDto, NetworkExceptionDTO> {
		Timber.d("Mocking Loyalty getAccountStatusRepeated() for sva '$phoneNumber' and transaction '$amsTransactionId'")
		delay(1000)
		// One reward of 50 CZK and one balance of 150 points at exchangeRate 25; scannedPointsId
		// is null.
		return Result.success(
			LoyaltySvaDetailApiResponseDto(
				accountLinked = true,
				gpPointsSva = phoneNumber,
				rewards = listOf(
					LoyaltyRewardApiResponseDto(
						amount = BigDecimal("50"),
						currency = "CZK"
					)
				),
				balances = listOf(
					LoyaltyBalanceApiResponseDto(
						amount = BigDecimal("150"),
						pointName = "points",
						exchangeRate = BigDecimal("25")
					)
				),
				scannedPointsId = null
			)
		)
	}

	override suspend fun withdraw(
		phoneNumber: String,
		scannedPointsId: String,
		amsTransactionId: AmsTransactionID,
		amountToBeWithdrawn: BigDecimal,
		currencyToBeWithdrawn: String
	): Result<Unit, NetworkExceptionDTO> {
		Timber.d("Mocking Loyalty withdraw() for amount '$amountToBeWithdrawn' and currency '$currencyToBeWithdrawn'")
		delay(1000)
		// Nothing is deducted, so after withdrawing the account-status calls still report a
		// balance of 150.
		return Result.success(Unit)
	}

	override suspend fun getAccountStatus(
		phoneNumber: String,
		amsTransactionId: AmsTransactionID
	): Result<LoyaltySvaDetailApiResponseDto, NetworkExceptionDTO> {
		Timber.d("Mocking Loyalty getAccountStatus() for sva '$phoneNumber' and transaction '$amsTransactionId'")
		delay(1000)
		// Builds the same payload as getAccountStatusRepeated; edit both together or the two calls
		// will return different data.
		return Result.success(
			LoyaltySvaDetailApiResponseDto(
				accountLinked = true,
				gpPointsSva = phoneNumber,
				rewards = listOf(
					LoyaltyRewardApiResponseDto(
						amount = BigDecimal("50"),
						currency = "CZK"
					)
				),
				balances = listOf(
					LoyaltyBalanceApiResponseDto(
						amount = BigDecimal("150"),
						pointName = "points",
						exchangeRate = BigDecimal("25")
					)
				),
				scannedPointsId = null,
			)
		)

	}
}
