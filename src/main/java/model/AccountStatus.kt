package model

import com.jaldeno.atom.feature.loyalty.data.domain.model.LoyaltyEnrolmentStatus
import java.math.BigDecimal

/**
 * The loyalty account of a card as AMS reports it for one transaction: whether it is registered
 * (isActive), its SVA token, its points balance and the rewards (accounts) it can withdraw.
 */
data class AccountStatus(
    val isActive: Boolean,
    val svaToken: String?,
    val accounts: List<LoyaltyAccount>?,
    val availableBalance: AvailableBalance?,
    val enrolmentStatus: LoyaltyEnrolmentStatus?
) {
    fun balance(): BalanceText? = availableBalance?.let { BalanceText(it.pointsBalance, it.unit) }

    fun isWithdrawAvailable(): Boolean = accounts.orEmpty().any { it.amount.signum() > 0 }

    fun limits(): AccountStatusLimit? = accounts?.takeIf { it.isNotEmpty() }
        ?.let { list -> AccountStatusLimit(list.minOf { it.amount }, list.maxOf { it.amount }) }
}

/**
 * A reward the account can withdraw.
 */
data class LoyaltyAccount(
    val amount: BigDecimal,
    val currency: String
)

/**
 * The points the account holds.
 */
data class AvailableBalance(
    val pointsBalance: BigDecimal,
    val unit: String
)

data class BalanceText(
    private val amount: BigDecimal,
    private val unit: String?
) {
    fun amount(): BigDecimal = amount

    fun unit(): String? = unit
}

data class AccountStatusLimit(
    private val minAmount: BigDecimal,
    private val maxAmount: BigDecimal
) {
    fun minAmount(): BigDecimal = minAmount

    fun maxAmount(): BigDecimal = maxAmount
}
