/*
 * Adds a list item slider to the overview lazy list: a themed horizontal row of fixed-width
 * columns, each stacking its list items vertically. When there are no columns at all, a
 * placeholder item is added instead.
 */
package nl.pellatix.edition.overview.presentation.blocks.listitemslider


import nl.pellatix.edition.overview.presentation.blocks.elements.EmptyItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.overview.presentation.blocks.listitem.OverviewListItemContent
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.model.OverviewListItemSliderViewData
import nl.pellatix.edition.overview.presentation.screen.LocalGroupThemeMap
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.overview.presentation.screen.getOrDefaultTheme
import nl.pellatix.edition.ui.components.screensize.horizontalPadding
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * One lazy-list item: a horizontally scrolling row of columns, each a stack of list items.
 */
internal fun LazyListScope.overviewListItemSliderBlock(
    viewData: OverviewListItemSliderViewData,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    // Only the column list is checked; a non-empty list of empty columns still builds the row.
    if (viewData.columns.isEmpty()) {
        // One EmptyItem with a debug text, and the return skips building the row.
        item { EmptyItem(text = "OverviewListItemSliderBlock is empty") }
        return
    }
    item {
        // The group theme colours both the row background and each list item drawn inside it.
        val theme = LocalGroupThemeMap.current.getOrDefaultTheme(viewData.groupId)
        LazyRow(
            modifier = Modifier.fillMaxWidth().background(theme.background()),
            contentPadding = PaddingValues(horizontal = AppTheme.size.horizontalPadding()),
            horizontalArrangement = Arrangement.spacedBy(Spacing.x200),
        ) {
            // Columns have no key, so they are keyed by position, and only SliderColumn entries
            // are shown.
            items(viewData.columns.filterIsInstance<OverviewListItemSliderViewData.SliderColumn>()) { column ->
                Column(
                    modifier = Modifier.width(300.dp),
                    verticalArrangement = Arrangement.spacedBy(Spacing.x200),
                ) {
                    // Items are placed eagerly with forEach in a plain Column, not lazily. Only
                    // OverviewContentItemViewData entries are drawn, so a column whose items all
                    // fail this filter stays empty but still takes 300 dp.
                    column.items.filterIsInstance<OverviewContentItemViewData>().forEach { item ->
                        OverviewListItemContent(viewData = item, theme = theme, onInteraction = onInteraction)
                    }
                }
            }
        }
    }
}
