package nl.pellatix.edition.feed.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.teaser.tile.TileTeaserComposeView
import nl.pellatix.edition.feed.models.groups.FeedDuoTeaserGroupViewData
import nl.pellatix.edition.feed.models.groups.FeedListTeaserGroupViewData
import nl.pellatix.edition.feed.models.groups.FeedTeaserGroupViewData
import nl.pellatix.edition.feed.models.tiles.FeedAdvertisementTileViewData
import nl.pellatix.edition.feed.models.tiles.FeedPushBoxTileViewData
import nl.pellatix.edition.feed.models.tiles.FeedTeaserGroupTileViewData
import nl.pellatix.edition.feed.models.tiles.FeedTeaserTileViewData
import nl.pellatix.edition.feed.models.tiles.FeedTileViewData
import nl.pellatix.edition.feed.ui.view.teasers.AdTeaserComposeView
import nl.pellatix.edition.feed.ui.view.teasers.PushBoxTile
import nl.pellatix.edition.feed.ui.view.teasers.duo.DuoTeaserComposeView
import nl.pellatix.edition.teasers.domain.model.sections.SectionType

/**
 * Renders one feed tile inside a Box anchored top-start. Every branch except the push box receives
 * showDetails (a teaser tile as not a preview, an ad as its divider), and sectionType defaults to
 * SectionType.DEFAULT. A list group starts with a divider (not as a first section's), which sets it
 * apart from the header or tile above it.
 */
@Composable
fun FeedTileItemView(
    modifier: Modifier,
    tile: FeedTileViewData,
    advertisementConfig: Map<String, String>,
    onInteraction: (Any) -> Unit,
    sectionType: SectionType = SectionType.DEFAULT,
    showDetails: Boolean,
    onOpenNotificationSettingsClick: () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        when (tile) {
            is FeedAdvertisementTileViewData -> {
                // The slot name is both the config lookup key and the identifier handed to the ad
                // view.
                val adId = tile.advertisement.slotName
                // A tile whose slot name has no entry in advertisementConfig renders nothing,
                // leaving the Box empty instead of failing.
                advertisementConfig.get(adId)?.let {
                    AdTeaserComposeView(
                        slotName = adId,
                        config = it,
                        hasDivider = showDetails,
                    )
                }
            }

            is FeedPushBoxTileViewData -> {
                val pushCategoryBox by remember(tile) {
                    derivedStateOf {
                        tile.pushCategoryBox
                    }
                }

                PushBoxTile(
                    pushBoxTeaser = pushCategoryBox,
                    onOpenNotificationSettingsClick = onOpenNotificationSettingsClick,
                )
            }

            is FeedTeaserTileViewData -> {
                TileTeaserComposeView(
                    teaser = tile.teaserViewData,
                    onInteraction = onInteraction,
                    sectionType = sectionType,
                    isPreview = !showDetails
                )
            }

            is FeedTeaserGroupTileViewData -> {
                tile.teaserGroupViewData.TeaserGroupComposeView(
                    onInteraction = onInteraction,
                    sectionType = sectionType,
                    showDetails = showDetails
                )
            }
        }
    }
}

/**
 * Routes a teaser group to the list or duo rendering, passing the caller's callbacks and flags
 * through unchanged.
 */
@Composable
private fun FeedTeaserGroupViewData.TeaserGroupComposeView(
    onInteraction: (Any) -> Unit,
    sectionType: SectionType,
    showDetails: Boolean
) {
    when (val group = this) {
        is FeedListTeaserGroupViewData -> {
            BrandedListTeaserView(
                teaser = group,
                onInteraction = onInteraction,
                sectionType = sectionType,
                isFirstSection = false
            )
        }

        is FeedDuoTeaserGroupViewData -> {
            RenderDuoTeaser(
                teaser = group,
                onInteraction = onInteraction,
                sectionType = sectionType,
                showDetails = showDetails
            )
        }
    }
}

/**
 * Uses the duo layout only for a pair of basic teasers. Otherwise each side falls back to a
 * standalone tile.
 */
@Composable
fun RenderDuoTeaser(
    teaser: FeedDuoTeaserGroupViewData,
    onInteraction: (Any) -> Unit,
    sectionType: SectionType,
    showDetails: Boolean
) {
    // Without two basic teasers the duo layout can't be used, so each side is shown as its own tile.
    if (teaser.leftTeaser !is BasicTeaserViewData || teaser.rightTeaser !is BasicTeaserViewData) {
        // A null side is skipped, so one present teaser renders alone and two nulls render
        // nothing. The Column stacks the two, which the tile's Box would draw over each other.
        Column {
            teaser.leftTeaser?.let {
                TileTeaserComposeView(teaser = it, onInteraction = onInteraction, sectionType = sectionType, isPreview = !showDetails)
            }
            teaser.rightTeaser?.let {
                TileTeaserComposeView(teaser = it, onInteraction = onInteraction, sectionType = sectionType, isPreview = !showDetails)
            }
        }
    } else {
        // Reached only when both sides are BasicTeaserViewData, which also means neither is null.
        DuoTeaserComposeView(
            viewData = teaser,
            sectionType = sectionType,
            onInteraction = onInteraction,
            showDetails = showDetails
        )
    }
}
