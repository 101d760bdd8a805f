/*
 * Adds a regular content slider to the overview page's lazy list as one item that wraps a
 * horizontal LazyRow. The group theme found by the block's group id colours the row background and
 * is handed to each item. Every item's taps go to the shared onInteraction callback.
 */
package nl.pellatix.edition.overview.presentation.blocks.contentslider.regular

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.model.OverviewContentSliderViewData
import nl.pellatix.edition.overview.presentation.screen.LocalGroupThemeMap
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.overview.presentation.screen.getOrDefaultTheme
import nl.pellatix.edition.ui.components.screensize.horizontalPadding
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * One lazy-list item: a horizontally scrolling row of content slider items in the group's colours.
 */
internal fun LazyListScope.overviewContentSliderBlock(
    viewData: OverviewContentSliderViewData,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    // A single outer-list item, so the row scrolls horizontally on its own inside the vertical
    // page list.
    item {
        // Looked up per composition from LocalGroupThemeMap, so the row follows whatever theme map
        // is provided above the list.
        val theme = LocalGroupThemeMap.current.getOrDefaultTheme(viewData.groupId)
        LazyRow(
            modifier = Modifier.fillMaxWidth().background(theme.background()),
            contentPadding = PaddingValues(horizontal = AppTheme.size.horizontalPadding()),
            horizontalArrangement = Arrangement.spacedBy(Spacing.x200),
        ) {
            // Entries that are not OverviewContentItemViewData are skipped. The uuid key must be
            // unique within the row, or LazyRow throws on the duplicate.
            items(viewData.items.filterIsInstance<OverviewContentItemViewData>(), key = { it.uuid }) { item ->
                OverviewContentSliderItem(
                    modifier = Modifier.width(280.dp),
                    viewData = item,
                    theme = theme,
                    onInteraction = onInteraction,
                )
            }
        }
    }
}
