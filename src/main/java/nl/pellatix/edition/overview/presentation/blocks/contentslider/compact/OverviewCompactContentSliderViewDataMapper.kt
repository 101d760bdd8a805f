/*
 * Builds compact slider view data from a domain block and tags it with the group id that the block
 * composable uses to look up its theme.
 */
package nl.pellatix.edition.overview.presentation.blocks.contentslider.compact

import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewBlockViewDataMapper
import nl.pellatix.edition.overview.presentation.model.OverviewCompactContentSliderViewData

/**
 * Maps a compact content slider block; items whose content is unknown are left out.
 */
class OverviewCompactContentSliderViewDataMapper(
    private val contentItemViewDataMapper: OverviewContentItemViewDataMapper,
) : OverviewBlockViewDataMapper {
    /**
     * The result keeps the block's order. It may be shorter than the block's content, or empty
     * when every item maps to null.
     */
    fun map(block: OverviewPageBlock.CompactContentSlider, groupId: String): OverviewCompactContentSliderViewData =
        OverviewCompactContentSliderViewData(
            groupId = groupId,
            items = block.content.mapNotNull { contentItemViewDataMapper.mapCompactItem(it) },
        )
}
