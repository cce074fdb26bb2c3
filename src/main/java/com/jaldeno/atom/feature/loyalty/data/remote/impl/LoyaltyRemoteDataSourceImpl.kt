/*
 * Wraps each loyalty call to the AMS service in safeApiCall and turns the Retrofit response into a
 * Result that holds a DTO body, Unit or a NetworkExceptionDTO. Register and withdraw only check
 * that the call succeeded, while the status lookups unwrap the body through extractBody from the
 * base class. getLoyaltyAccountStatus first polls the service, waiting between tries per
 * retryDelays, until it stops answering 202 or the tries run out, and then fetches the final
 * status. Each public method catches a NetworkExceptionDTO thrown inside its try block and returns
 * it as a failure.
 */
package com.jaldeno.atom.feature.loyalty.data.remote.impl

import service.AmsLoyaltyService
import datasource.LoyaltyRemoteDataSource
import logging.createMarker

import com.github.kittinunf.result.Result
import com.jaldeno.atom.commontmp.data.remote.BaseRemoteDataSource
import com.jaldeno.atom.commontmp.data.remote.model.base.RNetworkService
import com.jaldeno.atom.commontmp.exception.NetworkExceptionDTO
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyRedeemApiRequestDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyRegisterApiRequestDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyStatusApiResponseDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltySvaDetailApiResponseDto
import com.squareup.moshi.Moshi

import java.math.BigDecimal

import kotlinx.coroutines.delay

import org.slf4j.LoggerFactory

import retrofit2.Response

class LoyaltyRemoteDataSourceImpl(
    private val amsLoyaltyService: AmsLoyaltyService,
    moshi: Moshi
) : LoyaltyRemoteDataSource, BaseRemoteDataSource(moshi) {
    private val logger = LoggerFactory.getLogger(this::class.java)

    override val networkService: RNetworkService
        get() = RNetworkService.AMS

    // Delays between account status polling attempts
    private val retryDelays = listOf(1000L, 2000L, 2000L, 2000L, 2000L, 10000L, 10000L, 10000L, 10000L)
    /**
     * Equals 8 for the nine delays; it is the starting retryIndex, and the index counts down to
     * -1.
     */
    private val maxRetryIndex = retryDelays.size - 1

    /**
     * Each call polls once, and on a 202 while retryIndex is at least 0 it waits and recurses with
     * retryIndex minus one. Starting from 8, that allows ten polls and nine waits, 49000 ms in
     * all, before retryIndex reaches -1. A non-202 success, or running out of tries, leads to one
     * getAccountStatus call whose response is returned, and a failed poll is passed back as its
     * error.
     */
    private suspend fun getAccountStatusRepeated(
            merchantId: String,
            requestId: AmsTransactionID,
            retryIndex: Int
    ): Result<Response<LoyaltySvaDetailApiResponseDto>, NetworkExceptionDTO> {
        // The attempt number is maxRetryIndex minus retryIndex, so the first call logs attempt #0.
        logger.debug(createMarker(this), "Getting loyalty account status, attempt #${maxRetryIndex - retryIndex} of $maxRetryIndex")
        val response = safeApiCall { amsLoyaltyService.pollAccountStatus(merchantId, requestId) }
        return try {
            when (response) {
                is Result.Success -> {
                    // Poll again while the service answers 202 and attempts remain
                    if (response.value.code() == 202 && retryIndex >= 0) {
                        // Reading the reversed list at a falling index replays retryDelays in
                        // order: index 8 gives 1000 ms, indexes 7 to 4 give 2000 ms, and indexes 3
                        // to 0 give 10000 ms.
                        delay(retryDelays.reversed()[retryIndex])
                        getAccountStatusRepeated(merchantId, requestId, retryIndex - 1)
                    } else {
                        safeApiCall { amsLoyaltyService.getAccountStatus(merchantId, requestId) }
                    }
                }
                is Result.Failure -> Result.failure(response.error)
            }
        } catch (e: NetworkExceptionDTO) {
            Result.failure(e)
        }
    }

    override suspend fun getLoyaltyAccountStatus(
            merchantId: String,
            requestId: AmsTransactionID
    ): Result<LoyaltySvaDetailApiResponseDto, NetworkExceptionDTO> {
        // Starts the countdown at maxRetryIndex so the whole retryDelays schedule is available.
        val response = getAccountStatusRepeated(merchantId, requestId, maxRetryIndex)
        // If extractBody throws a NetworkExceptionDTO, the catch below returns it as a failure
        // rather than letting it escape.
        return try {
            when (response) {
                is Result.Success -> Result.success(extractBody(response.value))
                is Result.Failure -> Result.failure(response.error)
            }
        } catch (e: NetworkExceptionDTO) {
            Result.failure(e)
        }
    }

    /**
     * Sends the email in a LoyaltyRegisterApiRequestDto; any successful response becomes Unit and
     * its body is not read.
     */
    override suspend fun register(
        merchantId: String,
        emailAddress: String
    ): Result<Unit, NetworkExceptionDTO> {
        val response = safeApiCall {
            amsLoyaltyService.register(
                merchantId = merchantId,
                body = LoyaltyRegisterApiRequestDto(email = emailAddress)
            )
        }
        return try {
            when (response) {
                is Result.Success -> Result.success(Unit)
                is Result.Failure -> Result.failure(response.error)
            }
        } catch (e: NetworkExceptionDTO) {
            Result.failure(e)
        }

    }

    /**
     * Reads the general loyalty status, which takes no merchant or request id, and unwraps its
     * body.
     */
    override suspend fun getStatus(): Result<LoyaltyStatusApiResponseDto, NetworkExceptionDTO> {
        val response = safeApiCall { amsLoyaltyService.getStatus() }
        return try {
            when (response) {
                is Result.Success -> Result.success(extractBody(response.value))
                is Result.Failure -> Result.failure(response.error)
            }
        } catch (e: NetworkExceptionDTO) {
            Result.failure(e)
        }
    }

    /**
     * Fetches account status once, with no polling, unlike getLoyaltyAccountStatus.
     */
    override suspend fun getAccountStatus(
        merchantId: String,
        requestId: AmsTransactionID
    ): Result<LoyaltySvaDetailApiResponseDto, NetworkExceptionDTO> {
        val response = safeApiCall { amsLoyaltyService.getAccountStatus(merchantId, requestId) }
        return try {
            when (response) {
                is Result.Success -> Result.success(extractBody(response.value))
                is Result.Failure -> Result.failure(response.error)
            }
        } catch (e: NetworkExceptionDTO) {
            Result.failure(e)
        }
    }

    /**
     * Sends a redeem request in which payload goes into track2Token and requestId becomes the
     * transactionId; success returns Unit without reading the body.
     */
    override suspend fun withdraw(
        merchantId: String,
        payload: String,
        requestId: AmsTransactionID,
        withdrawAmount: BigDecimal,
        withdrawCurrency: String
    ): Result<Unit, NetworkExceptionDTO> {
        val response = safeApiCall {
            amsLoyaltyService.redeem(
                merchantId = merchantId,
                body = LoyaltyRedeemApiRequestDto(
                    amount = withdrawAmount,
                    currency = withdrawCurrency,
                    transactionId = requestId,
                    track2Token = payload
                )
            )
        }
        return try {
            when (response) {
                is Result.Success -> Result.success(Unit)
                is Result.Failure -> Result.failure(response.error)
            }
        } catch (e: NetworkExceptionDTO) {
            Result.failure(e)
        }
    }
}
