/*
 * Converts AMS loyalty responses into domain models and into the cached status, and turns the
 * cached status back into the domain LoyaltyStatus. Link URLs are picked out by link type.
 */
package loyaltymapper

import com.jaldeno.atom.feature.loyalty.data.domain.model.LoyaltyEnrolmentStatus
import com.jaldeno.atom.feature.loyalty.data.domain.model.LoyaltyLinkType
import com.jaldeno.atom.feature.loyalty.data.local.model.LLoyaltyStatusDTO
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyLinkTypeDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltyStatusApiResponseDto
import com.jaldeno.atom.feature.loyalty.data.remote.model.LoyaltySvaDetailApiResponseDto
import kotlinx.datetime.Instant
import loyaltymodel.LoyaltyStatus
import model.AccountStatus
import model.AvailableBalance
import model.LoyaltyAccount

/**
 * Only the first loyalty entry becomes the points balance, and an empty loyalty list leaves
 * availableBalance null. Every balances entry becomes a withdrawable account.
 */
fun LoyaltySvaDetailApiResponseDto.toAccountStatus(): AccountStatus = AccountStatus(
    isActive = registered,
    svaToken = sva,
    accounts = balances.map { LoyaltyAccount(it.amount, it.currency) },
    availableBalance = loyalty.firstOrNull()?.let { AvailableBalance(it.amount, it.currency) },
    // An unknown or missing enrolment status gives null.
    enrolmentStatus = LoyaltyEnrolmentStatus.values().firstOrNull { it.name == enrollmentStatus }
)

/**
 * valueOf throws IllegalArgumentException when LoyaltyLinkType has no constant of the same name.
 */
fun LoyaltyLinkTypeDto.toLinkType(): LoyaltyLinkType = LoyaltyLinkType.valueOf(name)

/**
 * The first link of that type; null links or no match give null.
 */
private fun LoyaltyStatusApiResponseDto.linkUrl(type: LoyaltyLinkTypeDto): String? =
    links?.firstOrNull { it.linkType == type }?.url

fun LoyaltyStatusApiResponseDto.toLocalDto(updatedAt: Instant): LLoyaltyStatusDTO = LLoyaltyStatusDTO(
    active = active,
    termsAndConditionsUrl = linkUrl(LoyaltyLinkTypeDto.TERMS_AND_CONDITIONS),
    privacyPolicyUrl = linkUrl(LoyaltyLinkTypeDto.PRIVACY_POLICY),
    updatedAt = updatedAt
)

/**
 * associate keeps the last link when a type repeats, whereas toLocalDto keeps the first.
 */
fun LoyaltyStatusApiResponseDto.toLoyaltyStatus(): LoyaltyStatus =
    LoyaltyStatus(active, links.orEmpty().associate { it.linkType.toLinkType() to it.url })

/**
 * Absent URLs are dropped, so the map holds zero to two entries.
 */
fun LLoyaltyStatusDTO.toLoyaltyStatus(): LoyaltyStatus = LoyaltyStatus(
    active,
    listOfNotNull(
        termsAndConditionsUrl?.let { LoyaltyLinkType.TERMS_AND_CONDITIONS to it },
        privacyPolicyUrl?.let { LoyaltyLinkType.PRIVACY_POLICY to it }
    ).toMap()
)
