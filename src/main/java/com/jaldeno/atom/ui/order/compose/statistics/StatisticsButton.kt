/*
 * Pairs a statistics range with whether its button is currently selected.
 */
package com.jaldeno.atom.ui.order.compose.statistics

import com.jaldeno.atom.ui.order.OrderStatisticsRange

data class StatisticsButton(
    val range: OrderStatisticsRange,
    val isSelected: Boolean,
)
