/*
 * Converts a domain card-slider block into slider view data, tagged with the group id the
 * composable uses to pick its theme.
 */
package nl.pellatix.edition.overview.presentation.blocks.cardslider

import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewBlockViewDataMapper
import nl.pellatix.edition.overview.presentation.model.OverviewCardSliderViewData

class OverviewCardSliderViewDataMapper(
    private val contentItemViewDataMapper: OverviewContentItemViewDataMapper
) : OverviewBlockViewDataMapper {
    fun map(
        block: OverviewPageBlock.CardSlider,
        groupId: String,
    ): OverviewCardSliderViewData {
        // Entries the content mapper returns null for are dropped. Three entries with one
        // unmappable give two cards; if all drop, the block renders its empty placeholder row.
        val viewDataList = block.content.mapNotNull { listItem ->
            contentItemViewDataMapper.mapListItem(listItem)
        }

        return OverviewCardSliderViewData(
            groupId = groupId,
            items = viewDataList
        )
    }
}
