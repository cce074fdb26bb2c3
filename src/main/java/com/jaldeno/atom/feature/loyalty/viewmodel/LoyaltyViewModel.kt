/*
 * Loads a loyalty account's status and balance as soon as the view model is created, then lets the
 * screen register an email and withdraw the first account's amount. The latest status result is
 * kept in accountStatus, and the token and account lookups read it, so register and withdraw need
 * the status to have loaded successfully first. Withdraw results and the balance go out on
 * replaying shared flows. Repository failures are wrapped in feature exceptions that carry the
 * transaction id, then passed to errorHandler.
 */
package com.jaldeno.atom.feature.loyalty.viewmodel

import loyaltymodel.LoyaltyStatus
import model.AccountStatus
import model.LoyaltyAccount
import loyaltyrepository.LoyaltyRepository

import androidx.lifecycle.SavedStateHandle

import com.jaldeno.atom.commontmp.exception.DomainDataSourceException
import com.jaldeno.atom.commontmp.model.base.AmsTransactionID
import com.jaldeno.atom.commontmp.viewmodel.base.BaseViewModel
import com.jaldeno.atom.commontmp.viewmodel.base.DataStatus
import com.jaldeno.atom.commontmp.viewmodel.base.EventLiveData
import com.jaldeno.atom.commontmp.viewmodel.base.TaskResult
import com.jaldeno.atom.feature.loyalty.data.domain.exception.LoyaltyAccountBalanceLoadingFailedException
import com.jaldeno.atom.feature.loyalty.data.domain.exception.LoyaltyRegistrationFailedException
import com.jaldeno.atom.feature.loyalty.data.domain.exception.LoyaltyWithdrawFailedException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LoyaltyViewModel(
    val savedStateHandle: SavedStateHandle,
    private val loyaltyRepository: LoyaltyRepository,
    private val transactionId: AmsTransactionID,
    private val loyaltySvaTokenHash: String
) : BaseViewModel() {

    override val loyaltyTag = "LOYALTY"

    val registrationFinished = EventLiveData<Unit>()
    /**
     * Replay of 1 hands a late collector the latest withdraw result.
     */
    private val withdrawResultsMutable =
        MutableSharedFlow<TaskResult<LoyaltyAccount, DomainDataSourceException>>(replay = 1)
    val withdrawResults = withdrawResultsMutable.asSharedFlow()
    /**
     * Starts as Loading, so findSvaToken and findFirstAccount return null until the status request
     * completes successfully.
     */
    private val accountStatusMutable =
        MutableStateFlow<TaskResult<AccountStatus, DomainDataSourceException>>(TaskResult.Loading())
    val accountStatus = accountStatusMutable.asStateFlow()
    /**
     * Has no initial value, so collectors see nothing until getStatus succeeds; on failure nothing
     * is emitted here at all.
     */
    private val accountBalanceMutable = MutableSharedFlow<LoyaltyStatus>(replay = 1)
    val accountBalance = accountBalanceMutable.asSharedFlow()

    /**
     * Gives the token only when the status is SUCCESS; a Loading or Failure result yields null
     * whatever data it may hold.
     */
    private fun findSvaToken(): String? = if (accountStatus.value.status == DataStatus.SUCCESS) {
        accountStatus.value.data?.svaToken
    } else {
        null
    }

    /**
     * Takes index 0 only; a null or empty accounts list yields null, which withdraw treats as
     * having no account.
     */
    private fun findFirstAccount(): LoyaltyAccount? = if (accountStatus.value.status == DataStatus.SUCCESS) {
        accountStatus.value.data?.accounts?.getOrNull(0)
    } else {
        null
    }

    /**
     * Status and balance are requested independently, so a balance failure message shows whatever
     * token the status holds at that moment, possibly null.
     */
    init {
        launch { loadAccountStatus() }
        launch { loadAccountBalance() }
    }

    private fun loadAccountBalance() {
        launch {
            loyaltyRepository.getStatus().fold({
                accountBalanceMutable.emit(it)
            }, { cause ->
                val svaToken = findSvaToken()
                errorHandler(
                    LoyaltyAccountBalanceLoadingFailedException(
                        message = "Loading account balance failed for transaction #$transactionId, with svaToken $svaToken",
                        cause = cause
                    )
                )
            })
        }
    }

    private fun loadAccountStatus() {
        launch {
            accountStatusMutable.update { TaskResult.Loading() }
            // Success stores the loaded status; failure stores a Failure and reports the
            // repository exception as is, not wrapped like the other calls.
            loyaltyRepository.getAccountStatusRepeated(transactionId, loyaltySvaTokenHash).fold({
                accountStatusMutable.value = TaskResult.Success(it)
            }, {
                accountStatusMutable.value = TaskResult.Failure(it)
                errorHandler(it)
            })
        }
    }

    fun register(email: String) {
        launch {
            // requireNotNull throws IllegalArgumentException if register runs before the status
            // has loaded successfully or when the token is null.
            val svaToken = requireNotNull(findSvaToken())
            loyaltyRepository.register(svaToken, email)
                .fold({
                    registrationFinished.trigger()
                }, { cause ->
                    val currentSvaToken = findSvaToken()
                    errorHandler(
                        LoyaltyRegistrationFailedException(
                            message = "Registration of account '$email' failed for transaction #$transactionId and svaToken $currentSvaToken",
                            cause = cause
                        )
                    )
                })
        }
    }

    fun withdraw() {
        launch {
            // Loading is emitted first, and each path below ends by emitting a Success or Failure,
            // so collectors always see the withdraw settle.
            withdrawResultsMutable.emit(TaskResult.Loading())
            // With no account (status loading, failed or empty) the withdraw fails like a refused one.
            val account = findFirstAccount() ?: run {
                val failure = LoyaltyWithdrawFailedException(
                    message = "No account to withdraw from for transaction #$transactionId",
                    cause = null
                )
                errorHandler(failure)
                withdrawResultsMutable.emit(TaskResult.Failure(failure))
                return@launch
            }
            // findFirstAccount returned an account, so the status is SUCCESS here and this throws
            // only if that status carries a null token.
            val svaToken = requireNotNull(findSvaToken())
            loyaltyRepository
                .withdraw(
                    transactionId = transactionId,
                    svaToken = svaToken,
                    svaTokenHash = loyaltySvaTokenHash,
                    amount = account.amount,
                    currencyIsoCode = account.currency
                )
                .fold({
                    // Success carries the account read before the call, not a refreshed one; the
                    // balance flow is not reloaded after a withdraw.
                    withdrawResultsMutable.emit(TaskResult.Success(account))
                }, { cause ->
                    val currentSvaToken = findSvaToken()
                    val failure = LoyaltyWithdrawFailedException(
                        message = "Withdraw of ${account.amount}${account.currency} failed for transaction #$transactionId, with svaToken $currentSvaToken",
                        cause = cause
                    )
                    errorHandler(failure)
                    withdrawResultsMutable.emit(TaskResult.Failure(failure))
                })
        }
    }
}
