/*
 * Declares the loyalty operations the domain layer uses; each reports failure as a
 * DomainDataSourceException inside a Result.
 */
package loyaltyrepository

import com.github.kittinunf.result.Result
import com.jaldeno.atom.commontmp.exception.DomainDataSourceException
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import loyaltymodel.LoyaltyStatus
import model.AccountStatus
import java.math.BigDecimal

/**
 * The loyalty account of a card (found by its SVA token or token hash) and the loyalty status.
 */
interface LoyaltyRepository {

    suspend fun getAccountStatusRepeated(
        transactionID: AmsTransactionID,
        accountId: String
    ): Result<AccountStatus, DomainDataSourceException>

    suspend fun withdraw(
        transactionId: AmsTransactionID,
        svaToken: String,
        svaTokenHash: String,
        amount: BigDecimal,
        currencyIsoCode: String
    ): Result<Unit, DomainDataSourceException>

    suspend fun getAccountStatus(
        transactionID: AmsTransactionID,
        accountID: String
    ): Result<AccountStatus, DomainDataSourceException>

    suspend fun register(accountId: String, email: String): Result<Unit, DomainDataSourceException>

    /**
     * LoyaltyDataTest expects the implementation to return a status cached less than 15 minutes
     * ago, and to fetch and re-cache an older one.
     */
    suspend fun getStatus(): Result<LoyaltyStatus, DomainDataSourceException>
}
