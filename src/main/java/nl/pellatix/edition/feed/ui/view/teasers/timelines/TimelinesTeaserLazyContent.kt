/*
 * Draws a list feed as a lazy timeline. Each row pairs a timeline dot, styled by the item's read
 * history state, with a list teaser item. A more button follows when the list reports more
 * teasers. Clicks reach onInteraction as ListInteraction values, with one-based positions for
 * items.
 */
package nl.pellatix.edition.feed.ui.view.teasers.timelines

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feed.models.HomeListFeedViewData
import nl.pellatix.edition.feed.ui.view.BrandedFeedMoreButton
import nl.pellatix.edition.feed.ui.view.teasers.listteaser.ListTeaserItemView
import nl.pellatix.edition.list.teaser.ui.ListInteraction
import nl.pellatix.edition.list.teaser.ui.timeline.TimelineDot
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * A list feed in the timeline style: each teaser beside a point on a dashed line that ends at the
 * last one, then the more button while more teasers can be loaded. A click reports the teaser with
 * its one-based position. Every section type shows the timeline alike.
 */
@Composable
fun TimelinesTeaserLazyContent(
    modifier: Modifier,
    listFeedModel: HomeListFeedViewData,
    sectionType: SectionType,
    onInteraction: (ListInteraction) -> Unit,
    moreButtonState: LoadMoreState,
    sectionTitle: String?,
) {
    // Read once, so the last-index check and the more-button check use the same list.
    val items = listFeedModel.listTeaser.items
    // Padding is added on top of the caller's modifier; the bottom content padding leaves space
    // after the last row.
    LazyColumn(
        modifier = modifier.padding(horizontal = Spacing.x200),
        contentPadding = PaddingValues(bottom = Spacing.x400),
    ) {
        // rememberReadHistoryState is called inside each item, so every row keeps the state of its
        // own item's read history.
        itemsIndexed(items) { index, item ->
            val readHistoryState by rememberReadHistoryState(item.readHistory)
            // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, giving
            // fillMaxHeight on the dot a bounded height to span.
            Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                // hasDecoration is false only for the last index. With three items, indexes 0 and
                // 1 draw the dashed line and index 2 does not, so the line ends at the last
                // teaser.
                TimelineDot(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(end = Spacing.x150),
                    hasDecoration = index < items.lastIndex,
                    color = AppTheme.colors.textPrimary,
                    backgroundColor = AppTheme.colors.backgroundPrimary,
                    pointShape = CircleShape,
                    dashedLineColor = LegacyAppTheme.colors.dividerColor,
                    state = readHistoryState,
                )
                // index + 1 turns the zero-based index into the reported position, so the first
                // teaser reports 1.
                ListTeaserItemView(
                    item = item,
                    isNumbered = item.isNumbered,
                    index = index,
                    onItemClickListener = { onInteraction(ListInteraction.ItemClick(item = it, position = index + 1)) },
                )
            }
        }
        // An empty list shows no more button even when hasMoreTeasers is true.
        if (listFeedModel.listTeaser.hasMoreTeasers && items.isNotEmpty()) {
            item {
                // The click reports LoadMoreClick, which toFeedInteraction in Feed turns into
                // LoadMore(null) for the list feed.
                BrandedFeedMoreButton(
                    state = moreButtonState,
                    text = sectionTitle,
                    onClick = { onInteraction(ListInteraction.LoadMoreClick) },
                )
            }
        }
    }
}
