/*
 * Turns a featured content block from the domain model into the view data the overview screen
 * draws. The content item is built by the injected item mapper. The block's media padding style is
 * converted into a responsive spacing value. If the item can't be mapped, the whole block is
 * dropped and the mapper returns null.
 */
package nl.pellatix.edition.overview.presentation.blocks.featured

import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewBlockViewDataMapper
import nl.pellatix.edition.overview.presentation.model.OverviewFeaturedContentViewData
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

class OverviewFeaturedContentViewDataMapper(
    private val contentItemViewDataMapper: OverviewContentItemViewDataMapper,
) : OverviewBlockViewDataMapper {
    fun map(
        block: OverviewPageBlock.FeaturedContent,
        groupId: String,
    ): OverviewFeaturedContentViewData? {
        // When mapFeaturedItem yields null, the block is skipped here, so callers must handle a
        // null result and must not expect one view data per block.
        val contentItem = contentItemViewDataMapper.mapFeaturedItem(block.content) ?: return null
        return OverviewFeaturedContentViewData(
            groupId,
            contentItem,
            when (block.style.mediaPadding) {
                    OverviewPageBlock.FeaturedContent.MediaPadding.Default ->
                        ResponsiveDimension(
                            Spacing.x200,
                            Spacing.x000,
                        )
                    OverviewPageBlock.FeaturedContent.MediaPadding.None ->
                        ResponsiveDimension(
                            Spacing.x000,
                        )
                },
        )
    }
}
