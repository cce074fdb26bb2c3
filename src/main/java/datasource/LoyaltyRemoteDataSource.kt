package datasource

import com.github.kittinunf.result.Result
import com.jaldeno.atom.commontmp.exception.NetworkExceptionDTO
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyStatusApiResponseDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltySvaDetailApiResponseDto
import java.math.BigDecimal

/**
 * The loyalty calls to AMS. merchantId is the path id of the loyalty account the call is about.
 */
interface LoyaltyRemoteDataSource {

    /**
     * Polls the account status while AMS is still preparing it (HTTP 202), then reads it.
     */
    suspend fun getLoyaltyAccountStatus(
        merchantId: String,
        requestId: AmsTransactionID
    ): Result<LoyaltySvaDetailApiResponseDto, NetworkExceptionDTO>

    suspend fun getAccountStatus(
        merchantId: String,
        requestId: AmsTransactionID
    ): Result<LoyaltySvaDetailApiResponseDto, NetworkExceptionDTO>

    suspend fun register(merchantId: String, emailAddress: String): Result<Unit, NetworkExceptionDTO>

    suspend fun getStatus(): Result<LoyaltyStatusApiResponseDto, NetworkExceptionDTO>

    suspend fun withdraw(
        merchantId: String,
        payload: String,
        requestId: AmsTransactionID,
        withdrawAmount: BigDecimal,
        withdrawCurrency: String
    ): Result<Unit, NetworkExceptionDTO>
}
