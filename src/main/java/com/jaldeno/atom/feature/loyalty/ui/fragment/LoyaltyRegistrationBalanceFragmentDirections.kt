/*
 * Navigation directions out of the registration balance screen: toNext has its own action, and the
 * others forward to LoyaltyNavDirections.
 */
package com.jaldeno.atom.feature.loyalty.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaldeno.atom.feature.loyalty.LoyaltyNavDirections
import com.jaldeno.atom.feature.loyalty.R

public class LoyaltyRegistrationBalanceFragmentDirections private constructor() {
  public companion object {
    /**
     * No arguments travel with toNext; the next screen gets only the action's destination.
     */
    public fun toNext(): NavDirections = ActionOnlyNavDirections(R.id.toNext)

    public fun toStart(): NavDirections = LoyaltyNavDirections.toStart()

    public fun toHome(): NavDirections = LoyaltyNavDirections.toHome()

    public fun actionGlobalExit(): NavDirections = LoyaltyNavDirections.actionGlobalExit()
  }
}
