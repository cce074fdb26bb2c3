package service

import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyRedeemApiRequestDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyRegisterApiRequestDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyStatusApiResponseDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltySvaDetailApiResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The AMS loyalty API. merchantId is the path id of the loyalty account (the card's SVA token or
 * its hash); requestId is the transaction the call belongs to.
 */
interface AmsLoyaltyService {

    /** 202 while AMS is still preparing the account status, 200 once it is ready. */
    @GET("loyalty/accounts/{merchantId}/transactions/{requestId}/poll")
    suspend fun pollAccountStatus(
        @Path("merchantId") merchantId: String,
        @Path("requestId") requestId: AmsTransactionID
    ): Response<LoyaltySvaDetailApiResponseDto>

    @GET("loyalty/accounts/{merchantId}/transactions/{requestId}")
    suspend fun getAccountStatus(
        @Path("merchantId") merchantId: String,
        @Path("requestId") requestId: AmsTransactionID
    ): Response<LoyaltySvaDetailApiResponseDto>

    @POST("loyalty/accounts/{merchantId}/register")
    suspend fun register(
        @Path("merchantId") merchantId: String,
        @Body body: LoyaltyRegisterApiRequestDto
    ): Response<Unit>

    @GET("loyalty/status")
    suspend fun getStatus(): Response<LoyaltyStatusApiResponseDto>

    @POST("loyalty/accounts/{merchantId}/redeem")
    suspend fun redeem(
        @Path("merchantId") merchantId: String,
        @Body body: LoyaltyRedeemApiRequestDto
    ): Response<Unit>
}
