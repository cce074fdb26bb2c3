/*
 * Navigation directions out of the loyalty init screen. Two actions go to the active and inactive
 * screens, and the rest forward to the graph-wide LoyaltyNavDirections.
 */
package com.jaldeno.atom.feature.loyalty.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaldeno.atom.feature.loyalty.LoyaltyNavDirections
import com.jaldeno.atom.feature.loyalty.R

public class LoyaltyInitFragmentDirections private constructor() {
  public companion object {
    /**
     * ActionOnlyNavDirections carries the action id with an empty argument bundle.
     */
    public fun actionLoyaltyInitToActive(): NavDirections = ActionOnlyNavDirections(R.id.action_loyaltyInit_to_active)

    public fun actionLoyaltyInitToInactive(): NavDirections = ActionOnlyNavDirections(R.id.action_loyaltyInit_to_inactive)

    /**
     * Forwarded unchanged, so these match whatever LoyaltyNavDirections returns for the same name.
     */
    public fun toStart(): NavDirections = LoyaltyNavDirections.toStart()

    public fun toHome(): NavDirections = LoyaltyNavDirections.toHome()

    public fun actionGlobalExit(): NavDirections = LoyaltyNavDirections.actionGlobalExit()
  }
}
