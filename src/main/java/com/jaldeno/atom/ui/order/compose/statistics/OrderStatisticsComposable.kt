/*
 * Draws a collapsible card of order sales figures, with buttons to choose the time range the
 * figures cover. StatisticsCard draws the header. While isCollapsed is false it also draws
 * renderContent, which lays out one LargeMetric and four SmallMetric cells from StatisticsState,
 * then renderRangeRow's RangeButtons. These composables keep no state of their own. Collapse and
 * range choice go out through the StatisticsConfig callbacks, and the caller must pass back a new
 * isCollapsed or selectedRange before anything on screen changes. While state.isLoading is true,
 * every metric value is replaced by a placeholder.
 */
package com.jaldeno.atom.ui.order.compose.statistics

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldeno.atom.R
import com.jaldeno.atom.ui.compose.modifiers.loadingPlaceholder
import com.jaldeno.atom.ui.order.OrderStatisticsRange
import theme.AppTheme

/**
 * A fixed 72 by 36 dp button for one range. The selected range is disabled so it cannot be picked
 * again, and the disabled colours are what mark it as chosen.
 */
@Composable
fun RangeButton(
    modifier: Modifier = Modifier,
    range: OrderStatisticsRange,
    selected: Boolean,
    onRangeSelected: (OrderStatisticsRange) -> Unit
) {
    // Enabled (unselected) buttons get a purple container with divider-coloured text, while the
    // disabled (selected) one switches to a divider container with white text.
    Button(
        onClick = {
            onRangeSelected(range)
        },
        modifier = modifier
            .width(72.dp)
            .height(36.dp),
        enabled = !selected,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.colorPurple),
            disabledContainerColor = colorResource(id = R.color.divider),
            contentColor = colorResource(id = R.color.divider),
            disabledContentColor = colorResource(id = R.color.white),
        )
    ) {
        Text(range.range)
    }
}

/**
 * An unselected DAY button with a no-op callback, so it renders in the enabled purple style.
 */
@Preview(showBackground = true)
@Composable
fun PreviewRangeButton() {
    AppTheme {
        RangeButton(
            range = OrderStatisticsRange.DAY,
            selected = false,
            onRangeSelected = {}
        )
    }
}

/**
 * A white, rounded, elevated card. isCollapsed comes from the caller and is never changed here, so
 * the header button can only ask config.onToggleCollapse to flip it.
 */
@Composable
fun StatisticsCard(
    modifier: Modifier = Modifier,
    state: StatisticsState,
    config: StatisticsConfig,
    isCollapsed: Boolean,
) {
    val shape = RoundedCornerShape(16.dp)
    val elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
    val colors = CardDefaults.cardColors(containerColor = Color.White)
    ElevatedCard(
        modifier = modifier,
        shape = shape,
        colors = colors,
        elevation = elevation
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 4.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.chart),
                    contentDescription = stringResource(id = R.string.statistics_icon),
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    stringResource(id = R.string.order_statistics),
                    modifier = Modifier
                        .weight(1f),
                    fontWeight = FontWeight.Bold
                )
                // The card never updates isCollapsed itself, so pressing this changes nothing on
                // screen unless the caller feeds back a new value.
                IconButton(onClick = {
                    config.onToggleCollapse.invoke()
                }) {
                    // arrow_up shows while collapsed and arrow_down while expanded, but the
                    // content description is the collapse string in both cases.
                    val icon = if (isCollapsed) {
                        painterResource(id = R.drawable.arrow_up)
                    } else {
                        painterResource(id = R.drawable.arrow_down)
                    }
                    Icon(
                        painter = icon,
                        contentDescription = stringResource(R.string.collapse)
                    )
                }
            }
            // The content animates in and out instead of vanishing at once, and renderContent
            // needs the AnimatedVisibilityScope receiver that this lambda supplies.
            AnimatedVisibility(visible = !isCollapsed) {
                renderContent(state, config)
            }
        }
    }
}

/**
 * The expanded card, built from default state and config.
 */
@Preview(showBackground = true)
@Composable
fun PreviewStatisticsCard() {
    AppTheme {
        StatisticsCard(
            state = StatisticsState(),
            config = StatisticsConfig(),
            isCollapsed = false
        )
    }
}

/**
 * Despite its name, this previews the same card collapsed, so only the header row shows.
 */
@Preview(showBackground = true)
@Composable
fun PreviewStatisticsSection() {
    AppTheme {
        StatisticsCard(
            state = StatisticsState(),
            config = StatisticsConfig(),
            isCollapsed = true
        )
    }
}

/**
 * A headline figure with a caption beneath it. Both branches of the box keep a 56 dp height, so
 * toggling isHidden swaps the value for a narrower placeholder without moving the label.
 */
@Composable
fun LargeMetric(
    modifier: Modifier,
    value: String,
    label: String,
    isHidden: Boolean = false
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // clip comes before loadingPlaceholder, so whatever that modifier draws is cut to the 8 dp
        // rounded corners.
        Box(
            modifier = if (isHidden) {
                // Rounded placeholder shown in place of the hidden value
                Modifier
                    .width(128.dp)
                    .height(56.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .loadingPlaceholder()
            } else {
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            },
            contentAlignment = Alignment.Center
        ) {
            // The value text is left out entirely while hidden, so only the placeholder box is
            // drawn.
            if (!isHidden) {
                Text(
                    text = value,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The caption is capped at 150 dp and centred, so long labels wrap onto extra lines
        // instead of spanning the whole card.
        Text(
            modifier = Modifier.width(150.dp),
            text = label,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        )
    }
}

/**
 * A smaller form of LargeMetric with a 36 dp value row, a 96 by 36 dp placeholder and 24 sp text.
 * Its caption has no width cap, so it wraps only at the cell edge.
 */
@Composable
fun SmallMetric(
    modifier: Modifier,
    value: String,
    label: String,
    isHidden: Boolean = false
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = if (isHidden) {
                // Rounded placeholder shown in place of the hidden value
                Modifier
                    .width(96.dp)
                    .height(36.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .loadingPlaceholder()
            } else {
                Modifier
                    .fillMaxWidth()
                    .height(36.dp)
            },
            contentAlignment = Alignment.Center
        ) {
            if (!isHidden) {
                Text(
                    value,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            label,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        )
    }
}

/**
 * Lays out one full-width headline, then two rows of two cells, then the range buttons, with 24 dp
 * between blocks. Every value arrives as a ready-made string, so no formatting happens here.
 */
@Composable
private fun AnimatedVisibilityScope.renderContent(
    state: StatisticsState,
    config: StatisticsConfig
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Amount labels pass state.currency as a format argument to their string resource,
            // while count labels take no argument.
            LargeMetric(
                modifier = Modifier.fillMaxWidth(),
                value = state.totalAmount,
                label = stringResource(R.string.total_amount_sales, state.currency),
                isHidden = state.isLoading
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on both cells splits the width left after the 8 dp spacer evenly, so a
            // 328 dp row gives each cell 160 dp. The weight sets the width, and fillMaxWidth then
            // fills that slot.
            SmallMetric(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                value = state.averageSaleAmount,
                label = stringResource(R.string.average_sale_amount, state.currency),
                isHidden = state.isLoading
            )
            Spacer(modifier = Modifier.width(8.dp))
            SmallMetric(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                value = state.averageNumberOfSales,
                label = stringResource(R.string.average_number_of_sales),
                isHidden = state.isLoading
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            SmallMetric(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                value = state.totalNumberOfSales,
                label = stringResource(R.string.total_number_of_sales),
                isHidden = state.isLoading
            )
            Spacer(modifier = Modifier.width(8.dp))
            SmallMetric(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                value = state.averageCustomersPerSale,
                label = stringResource(R.string.average_customers_per_sale),
                isHidden = state.isLoading
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // SpaceEvenly puts equal gaps around the four buttons when they fit. If the row is
        // narrower than the buttons, it scrolls horizontally instead.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            renderRangeRow(state, config)
        }
    }
}

/**
 * Builds the four range buttons in a fixed order and flags whichever one equals
 * state.selectedRange. For example, a selectedRange of WEEK gives the flags false, true, false,
 * false, so only the WEEK button is disabled. A selectedRange that matches none leaves all four
 * clickable.
 */
private fun LazyListScope.renderRangeRow(
    state: StatisticsState,
    config: StatisticsConfig
) {
    val statisticsButtons = listOf(
        StatisticsButton(OrderStatisticsRange.DAY, state.selectedRange == OrderStatisticsRange.DAY),
        StatisticsButton(OrderStatisticsRange.WEEK, state.selectedRange == OrderStatisticsRange.WEEK),
        StatisticsButton(
            OrderStatisticsRange.TWO_WEEKS,
            state.selectedRange == OrderStatisticsRange.TWO_WEEKS
        ),
        StatisticsButton(OrderStatisticsRange.MONTH, state.selectedRange == OrderStatisticsRange.MONTH)
    )
    // Items are addressed by index with no key, so list order is screen order, and reordering the
    // list above reorders the buttons.
    items(statisticsButtons.size) { index ->
        val button = statisticsButtons[index]
        // config.onRangeSelected is passed down unchanged and RangeButton calls it with its own
        // range, which tells the caller which button was pressed.
        RangeButton(
            range = button.range,
            selected = button.isSelected,
            onRangeSelected = config.onRangeSelected
        )
    }
}
