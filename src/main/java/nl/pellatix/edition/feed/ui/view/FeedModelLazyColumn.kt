/*
 * Renders a home feed in a lazy column, picking the section or list layout from the result's type,
 * and scrolls it to the top on request. Both layouts and the scroll effect share one list state.
 */
package nl.pellatix.edition.feed.ui.view

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import java.util.UUID
import nl.pellatix.edition.feed.models.HomeFeedViewData
import nl.pellatix.edition.feed.models.HomeListFeedViewData
import nl.pellatix.edition.feed.models.HomeSectionFeedViewData
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.load.LoadMoreState

@Composable
fun FeedModelLazyColumn(
        result: HomeFeedViewData,
        title: String?,
        advertisementConfig: AdvertisementConfig,
        onInteraction: OnTeaserInteractionListener,
        shouldScrollToTheTop: Boolean,
        moreButtonState: LoadMoreState,
        showMoreButton: Boolean,
        emptyContent: (@Composable () -> Unit)? = null,
        onOpenNotificationSettingsClick: () -> Unit
) {
    // Remembered, so the position survives recomposition and the effect scrolls the same list
    // drawn above.
    val lazyListState = rememberLazyListState()

    when (result) {
        is HomeSectionFeedViewData -> FeedModelSectionLazyColumn(result, advertisementConfig, lazyListState, moreButtonState, showMoreButton, onInteraction, onOpenNotificationSettingsClick)
        is HomeListFeedViewData -> {
            // An empty list feed shows emptyContent only when one is given; otherwise the column
            // draws with no items.
            if (result.isEmpty() && emptyContent != null) {
                emptyContent()
            } else {
                // showMoreButton and the notification-settings callback reach only the section
                // layout.
                FeedResponseListLazyColumn(result, SectionType.DEFAULT, onInteraction, lazyListState, moreButtonState, title)
            }
        }
    }

    // A fresh key on every composition restarts the effect each time.
    LaunchedEffect(key1 = UUID.randomUUID()) {
        if (shouldScrollToTheTop) {
            // Empty feeds return early, so no scroll is attempted on them.
            when (result) {
                is HomeSectionFeedViewData -> if (result.sections.isEmpty()) return@LaunchedEffect
                is HomeListFeedViewData -> if (result.isEmpty()) return@LaunchedEffect
            }
            lazyListState.animateScrollToItem(0)
        }
    }
}
