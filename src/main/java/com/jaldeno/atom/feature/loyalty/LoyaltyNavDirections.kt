/*
 * Gives the loyalty feature's navigation actions (start, home and global exit) as NavDirections
 * that carry no arguments, each naming one action id.
 */
package com.jaldeno.atom.feature.loyalty

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

public class LoyaltyNavDirections private constructor() {
  public companion object {
    public fun toStart(): NavDirections = ActionOnlyNavDirections(R.id.toStart)

    public fun toHome(): NavDirections = ActionOnlyNavDirections(R.id.toHome)

    public fun actionGlobalExit(): NavDirections = ActionOnlyNavDirections(R.id.action_global_exit)
  }
}
