package nl.garnolin.mcdpg.amalia.common.compose.tabs

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import nl.garnolin.mcdpg.amalia.common.compose.modifier.conditional

/**
 * Composable for using an [AmaliaScrollableTabRow].
 * This component uses a layout of [ScrollableTabRow].
 *
 * Example usage:
 *
 * ```
 * AmaliaScrollableTabRow(
 *      items = MultiTabs.values().toList(),
 *      selectedTabIndex = selectedTabIndex,
 *      tab = { _, page, isSelected, tabModifier ->
 *          Tab(
 *              selected = isSelected,
 *              onClick = { selectedTabIndex = page.ordinal },
 *              selectedContentColor = MaterialTheme.colorScheme.onBackground,
 *              unselectedContentColor = AmaliaTabRow.InactiveTab
 *          ) {
 *              MenuQuery(
 *                  modifier = tabModifier.padding(dimensionResource(id = R.dimen.amalia_tab_row_text_padding)),
 *                  menuQuery = stringResource(page.menuQueryResId),
 *              )
 *          }
 *      },
 * )
 * ```
 *
 * @param T the item type.
 * @param items the list of items used in the tab row.
 * @param selectedTabIndex the index of the selected tab.
 * @param tab the slot for your tab composable. The [index], the [item], [isSelected] and a [tabModifier] to use in the provided composable are parameters in this tab's lambda block.
 * @param modifier the [Modifier] to apply to this layout node.
 * @param containerColor the color used for the background of this tab row. Use [Color.Transparent] to have no color.
 * @param contentColor the preferred color for content inside this tab row. Defaults to [TabRowDefaults.contentColor].
 * @param edgePadding the padding between the starting and ending edge of the scrollable tab row, and the tabs.
 * @param indicator the indicator that represents which tab is currently selected.
 * @param divider the divider displayed at the bottom of the tab row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> AmaliaScrollableTabRow(
    items: List<T>,
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = TabRowDefaults.containerColor,
    contentColor: Color = TabRowDefaults.contentColor,
    edgePadding: Dp = ScrollableTabRowPadding,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = {
        TabRowDefaults.Indicator(modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(it[selectedTabIndex]) })
    },
    divider: @Composable () -> Unit = { Divider() },
    tab: @Composable (index: Int, item: T, isSelected: Boolean, modifier: Modifier) -> Unit,
) {
    // Both values start at zero, and the sum of an empty map is zero, so isCompressed stays false
    // until the row has been laid out.
    val parentWidth = remember { mutableStateOf(0f) }
    val tabWidths = remember { mutableStateOf(mapOf<Int, Float>()) }
    // The width is kept in pixels so it can be compared with the pixel tab widths.
    val parentModifier = modifier.onGloballyPositioned { parentWidth.value = it.size.toSize().width }

    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = parentModifier,
        containerColor = containerColor,
        contentColor = contentColor,
        edgePadding = edgePadding,
        indicator = indicator,
        divider = divider,
    ) {
        items.forEachIndexed { i, item ->
            val isSelected = selectedTabIndex == i
            val density = LocalDensity.current
            // While the measured tabs don't fill the row, each tab gets an equal share of the row width
            val isCompressed = tabWidths.value.values.sum() < parentWidth.value

            // The equal share is in pixels and is converted with the current density. For example,
            // a 360px row with 4 items gives 90px per tab. An empty list runs no iteration, so
            // this never divides by zero.
            val tabModifier = Modifier
                .conditional(condition = isCompressed) { width(with(density) { (parentWidth.value / items.size).toDp() }) }
                .onGloballyPositioned {
                    // Each index keeps only its first measured width. A later width, including one
                    // measured after the equal share is applied, never replaces it, so the sum
                    // stays based on the tabs' first layout.
                    if (!tabWidths.value.containsKey(i)) {
                        // A new map is assigned instead of changing the old one, so the state
                        // value changes and the row recomposes with the new sum.
                        tabWidths.value = buildMap {
                            putAll(tabWidths.value)
                            put(i, it.size.toSize().width)
                        }
                    }
                }

            tab(i, item, isSelected, tabModifier)
        }
    }
}

/**
 * Default for edgePadding.
 */
val ScrollableTabRowPadding = 52.dp
