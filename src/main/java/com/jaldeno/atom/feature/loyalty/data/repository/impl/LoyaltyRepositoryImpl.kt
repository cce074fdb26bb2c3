package com.jaldeno.atom.feature.loyalty.data.repository.impl

import com.github.kittinunf.result.Result
import com.github.kittinunf.result.map
import com.github.kittinunf.result.mapError
import com.jaldeno.atom.commontmp.exception.DomainDataSourceException
import com.jaldeno.atom.commontmp.exception.NetworkHttpExceptionDTO
import com.jaldeno.atom.commontmp.exception.toDomain
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.commontmp.util.DateTimeUtils
import com.jaldeno.atom.feature.loyalty.data.domain.exception.LoyaltyAntiFraudException
import java.math.BigDecimal
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import logging.createMarker
import loyaltylocal.LoyaltyStatusLocalDataSource
import loyaltymapper.toAccountStatus
import loyaltymapper.toLocalDto
import loyaltymapper.toLoyaltyStatus
import model.AccountStatus
import loyaltymodel.LoyaltyStatus
import datasource.LoyaltyRemoteDataSource
import loyaltyrepository.LoyaltyRepository
import org.slf4j.LoggerFactory

class LoyaltyRepositoryImpl(
    private val loyaltyRemoteDataSource: LoyaltyRemoteDataSource,
    private val loyaltyStatusLocalDataSource: LoyaltyStatusLocalDataSource,
) : LoyaltyRepository {

    private val logger = LoggerFactory.getLogger(LoyaltyRepositoryImpl::class.java.simpleName)

    override suspend fun getAccountStatusRepeated(
        transactionID: AmsTransactionID,
        accountId: String,
    ): Result<AccountStatus, DomainDataSourceException> =
        withContext(Dispatchers.IO) {
            // Calls getLoyaltyAccountStatus, a different remote method from the one
            // getAccountStatus uses; only its error path gets special handling.
            loyaltyRemoteDataSource
                .getLoyaltyAccountStatus(accountId, transactionID)
                .map { it.toAccountStatus() }
                .mapError { error ->
                    val httpException = error as? NetworkHttpExceptionDTO
                    // HTTP 417 is reported as LoyaltyAntiFraudException with the original cause
                    // kept. Every other status or failure goes through the usual domain mapping.
                    if (httpException != null && httpException.httpError.code() == 417) {
                        LoyaltyAntiFraudException(cause = httpException.cause)
                    } else {
                        error.toDomain()
                    }
                }
        }

    override suspend fun withdraw(
        transactionId: AmsTransactionID,
        svaToken: String,
        svaTokenHash: String,
        amount: BigDecimal,
        currencyIsoCode: String,
    ): Result<Unit, DomainDataSourceException> =
        withContext(Dispatchers.IO) {
            // The remote method takes the tokens before the transaction ID, an order that differs
            // from this method's parameters, so reordering here would mismatch arguments.
            loyaltyRemoteDataSource.withdraw(
                svaToken,
                svaTokenHash,
                transactionId,
                amount,
                currencyIsoCode,
            ).mapError { it.toDomain() }
        }

    /**
     * Unlike the other calls, this one does not switch to Dispatchers.IO and runs on the caller's
     * dispatcher.
     */
    override suspend fun getAccountStatus(
        transactionID: AmsTransactionID,
        accountID: String,
    ): Result<AccountStatus, DomainDataSourceException> =
        loyaltyRemoteDataSource
            .getAccountStatus(accountID, transactionID)
            .map { it.toAccountStatus() }
            .mapError { it.toDomain() }

    override suspend fun register(
        accountId: String,
        email: String,
    ): Result<Unit, DomainDataSourceException> =
        withContext(Dispatchers.IO) {
            loyaltyRemoteDataSource.register(accountId, email)
                .mapError { it.toDomain() }
        }

    override suspend fun getStatus(): Result<LoyaltyStatus, DomainDataSourceException> =
        withContext(Dispatchers.IO) {
            // Read from cache while it's still fresh
            val cached = loyaltyStatusLocalDataSource.getLoyaltyStatus()
            // The check is inclusive: stored at 10:00, at 10:14 the cutoff is 09:59, so the cache
            // is used; at 10:16 the cutoff is 10:01, so the remote is queried.
            if (cached != null &&
                cached.updatedAt >= DateTimeUtils.now().minus(cacheDurationMinutes.toDuration(DurationUnit.MINUTES))
            ) {
                logger.debug(createMarker(this@LoyaltyRepositoryImpl), "Getting loyalty status from cache, active = ${cached.active}")
                // Returns early from withContext, so the remote call and cache write below are
                // skipped.
                return@withContext Result.success(cached.toLoyaltyStatus())
            }

            logger.debug(createMarker(this@LoyaltyRepositoryImpl), "Updating loyalty status")
            // On remote failure the map steps are skipped, the stored entry is left unchanged and
            // not returned, and only the mapped error comes back.
            loyaltyRemoteDataSource
                .getStatus()
                .map {
                    logger.debug(createMarker(this@LoyaltyRepositoryImpl), "Fetched loyalty status, active = ${it.active}")
                    // Stamped with the current time, which the freshness check above compares
                    // against on later calls.
                    loyaltyStatusLocalDataSource.saveLoyaltyStatus(it.toLocalDto(Clock.System.now()))
                    // Passes the remote value on unchanged so the next map converts it.
                    it
                }
                .map { it.toLoyaltyStatus() }
                .mapError { it.toDomain() }
        }

    /**
     * Read only inside getStatus, so it is already set whenever that method runs, even though it
     * is declared last.
     */
    private val cacheDurationMinutes: Int = 15
}
