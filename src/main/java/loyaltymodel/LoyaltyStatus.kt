package loyaltymodel

import com.jaldeno.atom.feature.loyalty.data.domain.model.LoyaltyLinkType

/**
 * Whether the loyalty programme is active, with its links by type. The registration screen shows
 * the terms (primaryCode) and the privacy policy (secondaryCode) as QR codes.
 */
data class LoyaltyStatus(
    val active: Boolean,
    val links: Map<LoyaltyLinkType, String>
) {
    val primaryCode: String? get() = links[LoyaltyLinkType.TERMS_AND_CONDITIONS]
    val secondaryCode: String? get() = links[LoyaltyLinkType.PRIVACY_POLICY]
}
