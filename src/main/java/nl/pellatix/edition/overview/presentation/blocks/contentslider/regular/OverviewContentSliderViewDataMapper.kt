/*
 * Builds regular content slider view data from a domain block and carries the group id used later
 * for the theme lookup.
 */
package nl.pellatix.edition.overview.presentation.blocks.contentslider.regular

import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewBlockViewDataMapper
import nl.pellatix.edition.overview.presentation.model.OverviewContentSliderViewData

/**
 * Maps a content slider block; items whose content is unknown are left out.
 */
class OverviewContentSliderViewDataMapper(
    private val contentItemViewDataMapper: OverviewContentItemViewDataMapper,
) : OverviewBlockViewDataMapper {
    fun map(block: OverviewPageBlock.ContentSlider, groupId: String): OverviewContentSliderViewData =
        OverviewContentSliderViewData(
            groupId = groupId,
            items = block.content.mapNotNull { contentItemViewDataMapper.mapFeaturedItem(it) },
        )
}
