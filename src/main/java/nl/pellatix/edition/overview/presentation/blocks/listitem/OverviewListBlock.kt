/*
 * Adds one group's items to a lazy list. Compact widths get one themed row per item, while medium
 * and expanded widths use the grid helper. An optional load-more button follows the items. The
 * group's theme is looked up from LocalGroupThemeMap by groupId, and each row and the button paint
 * that theme's background. All user actions leave through onInteraction.
 */
package nl.pellatix.edition.overview.presentation.blocks.listitem


import nl.pellatix.edition.overview.presentation.blocks.elements.EmptyItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.overview.presentation.blocks.elements.maxListBlockWidth
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.model.OverviewListItemViewData
import nl.pellatix.edition.overview.presentation.screen.LocalGroupThemeMap
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.overview.presentation.screen.getOrDefaultTheme
import nl.pellatix.edition.ui.components.load.LoadMoreButton
import nl.pellatix.edition.ui.components.screensize.horizontalPadding
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

fun LazyListScope.overviewListBlock(
    viewData: OverviewListItemViewData,
    windowWidthSizeClass: WindowWidthSizeClass,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    // An empty list shows only the EmptyItem placeholder, so no load-more button is added even
    // when pagination is present.
    if (viewData.items.isEmpty()) {
        item {
            EmptyItem()
        }
    } else {
        // If the width class matches none of these checks, no content items are added, but the
        // load-more button below is still emitted.
        if (windowWidthSizeClass == WindowWidthSizeClass.Compact) {
            overviewListContent(viewData.items, viewData.groupId, onInteraction)
        } else if (windowWidthSizeClass == WindowWidthSizeClass.Expanded || windowWidthSizeClass == WindowWidthSizeClass.Medium) {
            overviewGridContent(
                windowSizeClass = windowWidthSizeClass,
                groupId = viewData.groupId,
                items = viewData.items,
                onInteraction = onInteraction,
            )
        }
        // The button appears only when pagination is non-null. Its state comes from
        // pagination.loadMore, and a click sends LoadMore rather than carrying any page data.
        viewData.pagination?.let {
            item {
                val theme = LocalGroupThemeMap.current.getOrDefaultTheme(viewData.groupId)
                LoadMoreButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(theme.background()),
                    viewData = it.loadMore,
                    onClick = { onInteraction(OverviewPageInteraction.LoadMore) },
                )
            }
        }
    }
}

fun LazyListScope.overviewListContent(
    items: List<OverviewContentItemViewData>,
    groupId: String,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    // Items are keyed by uuid, so each uuid must be unique within the list, since lazy lists
    // reject duplicate keys. The stable key is also what lets animateItem track an item as it
    // moves.
    itemsIndexed(items, key = { _, it -> it.uuid }) { index, item ->
        val theme = LocalGroupThemeMap.current.getOrDefaultTheme(groupId)
        // The outer column fills the full width with the group background and horizontal padding.
        // Only the content inside is width-capped, so the background still spans the screen.
        Column(
            modifier = Modifier
                .background(theme.background())
                .fillMaxWidth()
                .padding(horizontal = AppTheme.size.horizontalPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            OverviewListItemContent(
                viewData = item,
                theme = theme,
                modifier = Modifier.widthIn(max = maxListBlockWidth).animateItem(),
                onInteraction = onInteraction,
            )

            // Dividers go only between items. For three items, lastIndex is 2, so dividers follow
            // items 0 and 1 but not the last one.
            if (index < items.lastIndex) {
                HorizontalDivider(
                    modifier = Modifier
                        .widthIn(max = maxListBlockWidth)
                        .padding(vertical = Spacing.x200),
                    thickness = Size.x0125,
                    color = theme.divider(),
                )
            }
        }
    }
}
