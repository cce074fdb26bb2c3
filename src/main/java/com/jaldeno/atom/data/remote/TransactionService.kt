package com.jaldeno.atom.data.remote

import com.jaldeno.atom.data.model.dto.transaction.RTransactionDTO
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** AMS's transactions: pages of them, newest first, and one by its AMS id. */
interface TransactionService {

    @GET("transactions")
    suspend fun getTransactions(@Query("page") page: Int, @Query("size") size: Int): List<RTransactionDTO>

    @GET("transactions/{amsId}")
    suspend fun getTransaction(@Path("amsId") amsId: String): RTransactionDTO
}
