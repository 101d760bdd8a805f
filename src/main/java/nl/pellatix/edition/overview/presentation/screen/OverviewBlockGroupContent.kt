/*
 * Builds the lazy-list items for one overview group. It adds a title item unless the group opens
 * with a hero header, then adds each block through the builder that matches its view-data type,
 * passing `onInteraction` along unchanged. After every block it adds one separator item whose kind
 * depends on the block's type and position. Separators take their colours from the group theme,
 * which is read from `LocalGroupThemeMap` inside the item while it composes.
 */
package nl.pellatix.edition.overview.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass

import nl.pellatix.edition.overview.presentation.blocks.cardslider.overviewCardSliderBlock
import nl.pellatix.edition.overview.presentation.blocks.contentslider.compact.overviewCompactContentSliderBlock
import nl.pellatix.edition.overview.presentation.blocks.contentslider.regular.overviewContentSliderBlock
import nl.pellatix.edition.overview.presentation.blocks.elements.EmptyItem
import nl.pellatix.edition.overview.presentation.blocks.featured.overviewFeaturedContentBlock
import nl.pellatix.edition.overview.presentation.blocks.heroheader.overviewHeroHeaderBlock
import nl.pellatix.edition.overview.presentation.blocks.listitem.overviewListBlock
import nl.pellatix.edition.overview.presentation.blocks.listitemslider.overviewListItemSliderBlock
import nl.pellatix.edition.overview.presentation.blocks.liveblog.overviewLiveBlogBlock
import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupTheme
import nl.pellatix.edition.overview.presentation.model.OverviewGroupViewData
import nl.pellatix.edition.overview.presentation.model.OverviewHeroHeaderViewData
import nl.pellatix.edition.overview.presentation.model.OverviewCardSliderViewData
import nl.pellatix.edition.overview.presentation.model.OverviewCompactContentSliderViewData
import nl.pellatix.edition.overview.presentation.model.OverviewContentSliderViewData
import nl.pellatix.edition.overview.presentation.model.OverviewFeaturedContentViewData
import nl.pellatix.edition.overview.presentation.model.OverviewListItemSliderViewData
import nl.pellatix.edition.overview.presentation.model.OverviewListItemViewData
import nl.pellatix.edition.overview.presentation.model.OverviewLiveBlogViewData
import nl.pellatix.edition.overview.presentation.model.UnsupportedBlockViewData
import nl.pellatix.edition.overview.presentation.title.OverviewBlockTitleContent
import nl.pellatix.edition.ui.components.screensize.horizontalPadding
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * Items are added in block order. For example, the blocks [Featured, CardSlider, ListItem] give:
 * title, featured items, divider, card-slider items, divider, list items, spacer.
 */
internal fun LazyListScope.overviewBlockGroupContent(
    viewData: OverviewGroupViewData,
    screenWidth: WindowWidthSizeClass,
    onInteraction: OverviewPageInteraction.() -> Unit,
) {
    // An empty block list still gets the title, because `firstOrNull()` returns null and null is
    // not a hero header.
    if (viewData.blocks.firstOrNull() !is OverviewHeroHeaderViewData) {
        item {
            OverviewBlockTitleContent(
                viewData = viewData.title,
                groupId = viewData.groupId,
            )
        }
    }
    viewData.blocks.forEachIndexed { blockIndex, block ->
        when (block) {
            is OverviewFeaturedContentViewData -> {
                overviewFeaturedContentBlock(block, onInteraction)
            }

            is OverviewCardSliderViewData -> {
                overviewCardSliderBlock(block, onInteraction)
            }

            is OverviewContentSliderViewData -> {
                overviewContentSliderBlock(block, onInteraction)
            }

            is OverviewCompactContentSliderViewData -> {
                overviewCompactContentSliderBlock(block, onInteraction)
            }

            is OverviewHeroHeaderViewData -> {
                overviewHeroHeaderBlock(block, onInteraction)
            }

            is OverviewListItemSliderViewData -> {
                overviewListItemSliderBlock(block, onInteraction)
            }

            is OverviewListItemViewData -> {
                // Only the list block receives the screen width.
                overviewListBlock(block, screenWidth, onInteraction)
            }

            is OverviewLiveBlogViewData -> {
                overviewLiveBlogBlock(block, onInteraction)
            }

            is UnsupportedBlockViewData -> {
                // An unsupported block is not dropped; it becomes a single item that shows the
                // block's message.
                item {
                    EmptyItem(text = block.message)
                }
            }
        }
        // Every block, including an unsupported one, is followed by exactly one separator item.
        groupBottomSpacer(
            spacerType = when {
                // This check comes before the last-index check, so a hero header gets no separator
                // even when it is the group's final block.
                block is OverviewHeroHeaderViewData -> GroupBottomSpacerType.None
                // The last block gets vertical space instead of a divider, so no line is drawn at
                // the bottom of the group.
                blockIndex == viewData.blocks.lastIndex -> GroupBottomSpacerType.Spacer
                else -> GroupBottomSpacerType.Divider
            },
            viewData.groupId,
        )
    }
}

/**
 * Selects which separator `groupBottomSpacer` draws after a block.
 */
internal enum class GroupBottomSpacerType {
    None, Spacer, Divider
}

internal fun LazyListScope.groupBottomSpacer(
    spacerType: GroupBottomSpacerType,
    groupId: String
) {
    // `None` still adds an item that composes nothing, so the number of list items does not depend
    // on the separator kind.
    item {
        // The theme is looked up by group id, so the separator's background matches the group it
        // closes.
        val groupTheme: OverviewGroupTheme =
            LocalGroupThemeMap.current.getOrDefaultTheme(groupId)
        when (spacerType) {
            GroupBottomSpacerType.None -> {}
            GroupBottomSpacerType.Spacer -> Spacer(
                modifier = Modifier
                    .height(Spacing.x200)
                    .fillMaxWidth()
                    .background(groupTheme.background())
            )

            // The background is applied before the padding, so the padded area around the line is
            // also filled with the group background. The line itself is inset horizontally and has
            // spacing above and below.
            GroupBottomSpacerType.Divider -> HorizontalDivider(
                modifier = Modifier
                    .background(groupTheme.background())
                    .padding(
                        horizontal = AppTheme.size.horizontalPadding(),
                        vertical = Spacing.x200,
                    ),
                thickness = Size.x0125,
                color = groupTheme.divider(),
            )
        }
    }
}
