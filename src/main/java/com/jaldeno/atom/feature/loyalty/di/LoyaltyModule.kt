/*
 * Koin wiring for the loyalty feature. Moshi, the Retrofit service and the data sources are
 * singletons, and each get() is resolved by Koin from the constructor's parameter types.
 * LoyaltyViewModel is built per request from two caller-given strings. RegistrationViewModel has
 * no dependencies.
 */
package com.jaldeno.atom.feature.loyalty.di

import androidx.lifecycle.SavedStateHandle
import com.jaldeno.atom.commontmp.data.remote.AmsRetrofit
import com.jaldeno.atom.commontmp.data.remote.AppMoshi
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.feature.loyalty.data.remote.impl.LoyaltyRemoteDataSourceImpl
import com.jaldeno.atom.feature.loyalty.data.repository.impl.LoyaltyRepositoryImpl
import com.jaldeno.atom.feature.loyalty.viewmodel.LoyaltyViewModel
import com.jaldeno.atom.feature.loyalty.viewmodel.RegistrationViewModel
import datasource.LoyaltyRemoteDataSource
import loyaltylocal.LoyaltyStatusLocalDataSource
import loyaltyrepository.LoyaltyRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import service.AmsLoyaltyService

/**
 * The loyalty feature's Koin bindings. LoyaltyViewModel takes the two loyalty_nav arguments as
 * parameters: the transaction id and the loyalty card's SVA token hash.
 */
val loyaltyModule = module {
    // One shared Moshi instance for every get() in this module that asks for that type.
    single { AppMoshi.moshi }
    // The Retrofit instance is built from the Android context, so androidContext() must have been
    // registered when Koin was started.
    single<AmsLoyaltyService> { AmsRetrofit.create(androidContext()).create(AmsLoyaltyService::class.java) }
    single { LoyaltyStatusLocalDataSource(androidContext(), get()) }
    single<LoyaltyRemoteDataSource> { LoyaltyRemoteDataSourceImpl(get(), get()) }
    single<LoyaltyRepository> { LoyaltyRepositoryImpl(get(), get()) }
    // The parameters are taken by position: the caller must pass the transaction id first and the
    // token hash second, or the two values are swapped without any error.
    viewModel { (transactionId: String, svaTokenHash: String) ->
        LoyaltyViewModel(SavedStateHandle(), get(), AmsTransactionID(transactionId), svaTokenHash)
    }
    viewModel { RegistrationViewModel() }
}
