package nl.pellatix.edition.feed.ui.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.component.model.SectionHeaderViewData
import nl.pellatix.edition.feature.component.teaser.BrandedSectionHeaderView
import nl.pellatix.edition.feed.models.HomeSectionFeedViewData
import nl.pellatix.edition.feed.models.sections.FeedSectionViewData
import nl.pellatix.edition.feed.ui.FeedInteraction
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/** The feed's ad slot configurations (JSON) by slot name. */
typealias AdvertisementConfig = Map<String, String>

/**
 * Hears what the reader does in a feed: a teaser or section header click (TeaserInteraction), a
 * list teaser or list more click (ListInteraction), or a section's more click (FeedInteraction).
 */
typealias OnTeaserInteractionListener = (Any) -> Unit

/**
 * A sections feed: each section's header unless hidden (a click opens the section where its
 * navigation leads), its tiles, and its more button when [showMoreButton] and the section has more
 * teasers; sub-sections follow their parent.
 */
@Composable
fun FeedModelSectionLazyColumn(
    result: HomeSectionFeedViewData,
    advertisementConfig: AdvertisementConfig,
    lazyListState: LazyListState,
    moreButtonState: LoadMoreState,
    showMoreButton: Boolean,
    onInteraction: OnTeaserInteractionListener,
    onOpenNotificationSettingsClick: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = Spacing.x400),
    ) {
        result.sections.forEach { section ->
            section(section, advertisementConfig, moreButtonState, showMoreButton, onInteraction, onOpenNotificationSettingsClick)
        }
    }
}

private fun LazyListScope.section(
    section: FeedSectionViewData,
    advertisementConfig: AdvertisementConfig,
    moreButtonState: LoadMoreState,
    showMoreButton: Boolean,
    onInteraction: OnTeaserInteractionListener,
    onOpenNotificationSettingsClick: () -> Unit,
) {
    if (!section.hideHeader) {
        item {
            BrandedSectionHeaderView(
                modifier = Modifier,
                section = SectionHeaderViewData(section.sectionName, section.fontStyle, section.navigation, trackingData = null),
                onInteraction = onInteraction,
            )
        }
    }
    items(section.tiles.orEmpty()) { tile ->
        FeedTileItemView(
            modifier = Modifier.fillMaxWidth(),
            tile = tile,
            advertisementConfig = advertisementConfig,
            onInteraction = onInteraction,
            sectionType = section.sectionType,
            showDetails = true,
            onOpenNotificationSettingsClick = onOpenNotificationSettingsClick,
        )
    }
    if (showMoreButton && section.hasMoreTeasers) {
        item {
            BrandedFeedMoreButton(
                state = moreButtonState,
                text = section.sectionName,
                onClick = { onInteraction(FeedInteraction.LoadMore(section.sectionId)) },
            )
        }
    }
    section.subSections.orEmpty().forEach {
        section(it, advertisementConfig, moreButtonState, showMoreButton, onInteraction, onOpenNotificationSettingsClick)
    }
}
