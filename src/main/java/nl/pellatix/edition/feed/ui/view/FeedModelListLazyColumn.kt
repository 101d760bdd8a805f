/*
 * Renders a home list feed as a lazily scrolled column whose layout depends on the feed's teaser
 * style. Numbered and thumbnail styles go to a LazyColumn of list teaser rows driven by the
 * caller's LazyListState. The timeline style hands the whole feed, along with the section type, to
 * the timelines content. Both paths report user actions through the one onInteraction callback,
 * either as an item click with its position or as a load-more click.
 */
package nl.pellatix.edition.feed.ui.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feed.models.HomeListFeedViewData
import nl.pellatix.edition.feed.ui.view.teasers.listteaser.ListTeaserItemView
import nl.pellatix.edition.feed.ui.view.teasers.timelines.TimelinesTeaserLazyContent
import nl.pellatix.edition.list.teaser.ui.ListInteraction
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserViewData
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.ui.compose.LegacyAppTheme

@Composable
fun FeedResponseListLazyColumn(
    result: HomeListFeedViewData,
    sectionType: SectionType,
    onInteraction: (ListInteraction) -> Unit,
    listState: LazyListState,
    moreButtonState: LoadMoreState,
    title: String?,
) {
    // Numbered and Thumbnail share one layout, and listState is passed only to that branch, so a
    // timeline feed's scrolling is not reflected in the caller's listState.
    when (result.listTeaserStyle) {
        ListTeaserViewData.Style.Numbered,
        ListTeaserViewData.Style.Thumbnail,
        -> FeedResponseListLazyColumnThumbnail(
            result = result,
            onInteraction = onInteraction,
            listState = listState,
            moreButtonState = moreButtonState,
            title = title,
        )
        ListTeaserViewData.Style.Timeline -> TimelinesTeaserLazyContent(
            modifier = Modifier.fillMaxSize(),
            listFeedModel = result,
            sectionType = sectionType,
            onInteraction = onInteraction,
            moreButtonState = moreButtonState,
            sectionTitle = title,
        )
    }
}

/**
 * Whether a row shows a number comes from each item's isNumbered flag, not from the list style
 * chosen by the caller.
 */
@Composable
fun FeedResponseListLazyColumnThumbnail(
    result: HomeListFeedViewData,
    onInteraction: (ListInteraction) -> Unit,
    listState: LazyListState,
    moreButtonState: LoadMoreState,
    title: String?,
) {
    // Passing the caller's listState lets it read and control this column's scroll position. The
    // bottom content padding keeps the last row, or the more button under it, clear of the bottom
    // edge when scrolled to the end.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.x200),
        state = listState,
        contentPadding = PaddingValues(bottom = Spacing.x400),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val liveItems = result.listTeaser.items
        // The index is zero-based; a click reports the one-based position, 1 for the first teaser.
        itemsIndexed(liveItems) { index: Int, listTeaserItemViewData: ListTeaserItemViewData ->
            ListTeaserItemView(
                item = listTeaserItemViewData,
                isNumbered = listTeaserItemViewData.isNumbered,
                index = index,
                isImageRightAligned = LegacyAppTheme.decorations.isImageRightAligned,
                onItemClickListener = { item ->
                    onInteraction(ListInteraction.ItemClick(item = item, position = index + 1))
                },
            )
            // The more button follows the last teaser when further teasers can be loaded
            if (index == result.listTeaser.items.size - 1 && result.listTeaser.hasMoreTeasers) {
                // The button is composed inside the last item's slot rather than as its own lazy
                // item: with 10 teasers and more available, it renders under index 9 and scrolls
                // with that row.
                BrandedFeedMoreButton(
                    state = moreButtonState,
                    text = title,
                    onClick = { onInteraction(ListInteraction.LoadMoreClick) },
                )
            }
        }
    }
}
