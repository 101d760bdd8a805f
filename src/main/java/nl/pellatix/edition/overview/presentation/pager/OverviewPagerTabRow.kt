/*
 * Draws a horizontally scrollable row of overview tabs, with an underline indicator sized to the
 * selected tab's text rather than to the whole tab. Each tab writes its measured box width and
 * text width into two snapshot lists owned by OverviewPagerTabRow. The summed box widths decide
 * whether the row gets start padding to center it, and the text widths feed
 * customTabIndicatorOffset, which animates the indicator's width and position. Outside previews,
 * reflection first tries to change the library's minimum scrollable tab width and logs a warning
 * if that fails.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package nl.pellatix.edition.overview.presentation.pager

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import io.heap.autocapture.compose.instrumentation.Material3TabHeapWrapper
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * Writes 70f into the library's private field through reflection; any
 * ReflectiveOperationException, such as a missing field, is caught, so the tab row still draws
 * with its default minimum width.
 */
private fun attemptOverrideScrollableTabRowMinimumTabWidth() {
    try {
        Class.forName("androidx.compose.material3.TabRowKt").getDeclaredField("ScrollableTabRowMinimumTabWidth").apply {
            isAccessible = true
            set(this, 70f)
        }
    } catch (e: ReflectiveOperationException) {
        // Logs only when a logger has been set; otherwise the failure passes without a trace.
        val logger = Tolbaaken.logger
        if (logger != null) {
            Tolbaaken.log(
                logger,
                null,
                "Reflection to change ScrollableTabRowMinimumTabWidth failed ${e.message} ",
                null,
                TolbaakenLogLevel.Warn,
            )
        }
    }
}

/**
 * selectedTabIndex must be a valid index into viewData.items, because the indicator uses it to
 * index both tabPositions and tabTextWidths.
 */
@Composable
internal fun OverviewPagerTabRow(
    modifier: Modifier = Modifier,
    viewData: OverviewPagerViewData,
    selectedTabIndex: Int,
    onTabItemClick: (Int, String) -> Unit,
) {
    // Runs on every recomposition of this function, not once.
    if (!isPreview()) {
        attemptOverrideScrollableTabRowMinimumTabWidth()
    }

    // Both lists are rebuilt with one zero entry per item whenever the item count changes, so the
    // indices written by OverviewPageTabs stay in range; a zero means that tab has not been
    // measured yet.
    val tabTextWidths = remember(viewData.items.size) { mutableStateListOf<Dp>().apply { repeat(viewData.items.size) { this += 0.dp } } }
    val tabWidths = remember(viewData.items.size) { mutableStateListOf<Dp>().apply { repeat(viewData.items.size) { this += 0.dp } } }

    // derivedStateOf re-sums only when an entry of tabWidths changes, so widths of 100, 80 and 60
    // dp give 240 dp.
    val totalWidth = remember(tabWidths) {
        derivedStateOf {
            tabWidths.fold(0.0) { acc, dp -> acc + dp.value }.toFloat().dp
        }
    }
    // With a 360 dp screen and 240 dp of tabs, the start padding below is (360 - 240) / 2 = 60 dp.
    // Wider tabs, or a zero total before any tab is measured, give no padding.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // Center the tabs when they together are narrower than the screen
    val offset = if (screenWidth > totalWidth.value && totalWidth.value != 0.dp) {
        (screenWidth - totalWidth.value) / 2
    } else {
        0.dp
    }

    Column {
        // The built-in divider slot is empty and edge padding is zero, so horizontal spacing comes
        // only from the centering offset.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = modifier
                .height(40.dp)
                .padding(
                    start = offset
                ),
            containerColor = Color.Transparent,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.customTabIndicatorOffset(
                        tabPositions[selectedTabIndex],
                        tabTextWidths[selectedTabIndex],
                    ),
                    color = viewData.indicatorColor(),
                )
            },
            divider = {},
            tabs = {
                OverviewPageTabs(
                    viewData,
                    selectedTabIndex,
                    tabWidths,
                    tabTextWidths,
                    onTabItemClick,
                )
            },
        )
        // The line is moved up by its own thickness and given a lower zIndex, so it overlaps the
        // row's bottom edge and draws beneath the indicator.
        if (viewData.hasDividers) {
            HorizontalDivider(
                modifier = Modifier.offset(y = -Size.x0125).zIndex(-1f),
                thickness = Size.x0125,
                color = AppTheme.colors.outline,
            )
        }
    }
}

/**
 * Emits one box per item, and each tab writes to tabWidths and tabTextWidths at its own index, so
 * both lists need at least data.items.size entries.
 */
@Composable
internal fun OverviewPageTabs(
    data: OverviewPagerViewData,
    selectedTabIndex: Int,
    tabWidths: SnapshotStateList<Dp>,
    tabTextWidths: SnapshotStateList<Dp>,
    onTabItemClick: (Int, String) -> Unit
) {
    val density = LocalDensity.current
    data.items.onEachIndexed { index, item ->
        val isSelected = selectedTabIndex == index
        Box(
            modifier = Modifier
                .height(40.dp)
                .onGloballyPositioned {
                    // Each write to the snapshot list makes totalWidth recompute, which can change
                    // the centering offset on the next recomposition.
                    tabWidths[index] = with(density) { it.size.width.toDp() }
                },
            contentAlignment = Alignment.Center,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title is read once, so the same text is shown and passed to onTabItemClick.
                val title = item.title()
                // Selection drives the text style: the selected tab uses the primary text color
                // and black weight, and the others use the inactive color and normal weight.
                Material3TabHeapWrapper(
                    selected = isSelected,
                    onClick = { onTabItemClick(index, title) },
                    text = {
                        Text(
                            text = title,
                            style = TextStyle(
                                color = if (isSelected) AppTheme.colors.textPrimary else data.inactiveColor(),
                                fontSize = FontSize.x90,
                                fontWeight = if (isSelected) FontWeight.Black else FontWeight.Normal,
                                fontFamily = AppFontFamily.primary(AppTheme.brand),
                                lineHeight = LineHeight.x100,
                            ),
                            onTextLayout = {
                                tabTextWidths[index] = with(density) { it.size.width.toDp() }
                            },
                        )
                    },
                    selectedContentColor = AppTheme.colors.foregroundPrimary,
                )
                // A vertical divider follows every tab except the last, and only when dividers are
                // enabled.
                if (data.hasDividers && index != data.items.lastIndex) {
                    VerticalDivider(
                        modifier = Modifier.padding(vertical = Spacing.x200),
                        thickness = Size.x0125,
                        color = AppTheme.colors.outline,
                    )
                }
            }
        }
    }
}

/**
 * Places a bar of width tabWidth, centered under currentTabPosition, and animates both its width
 * and its left edge.
 */
private fun Modifier.customTabIndicatorOffset(
    currentTabPosition: TabPosition,
    tabWidth: Dp
): Modifier = composed(
    inspectorInfo = if (isDebugInspectorInfoEnabled) {
        {
            // Inspector details are supplied only when debug inspector info is enabled.
            name = "indicatorOffset"
            value = currentTabPosition
        }
    } else {
        NoInspectorInfo
    },
) {
    // Eases the bar width toward the new text width over 250 ms when the selection or the measured
    // text changes.
    val currentTabWidth by
    animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing,
        ),
        label = "tab width animation",
    )

    // Centers the bar in the tab: a tab spanning 100 to 180 dp with 50 dp of text gives (100 + 180
    // - 50) / 2 = 115 dp, so the bar covers 115 to 165 dp.
    val indicatorOffset by
    animateDpAsState(
        targetValue = (currentTabPosition.left + currentTabPosition.right - tabWidth) / 2,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing,
        ),
        label = "indicator offset animation",
    )
    // Fills the row width, then wrapContentSize pins the bar to the bottom start without enforcing
    // minimum constraints, so the offset counts from the row's left edge.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart, false)
        .offset { IntOffset(indicatorOffset.roundToPx(), 0) }
        .width(currentTabWidth)
}
