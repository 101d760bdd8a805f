/*
 * Turns a list item slider block into view data by mapping each content item, dropping those that
 * map to null, and splitting the rest into columns.
 */
package nl.pellatix.edition.overview.presentation.blocks.listitemslider

import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewBlockViewDataMapper
import nl.pellatix.edition.overview.presentation.model.OverviewListItemSliderViewData

class OverviewListItemSliderViewDataMapper(
    private val contentItemViewDataMapper: OverviewContentItemViewDataMapper,
) : OverviewBlockViewDataMapper {

    /**
     * Empty content, or content where every item maps to null, gives view data with no columns.
     */
    fun map(
        block: OverviewPageBlock.ListItemSlider,
        groupId: String,
    ): OverviewListItemSliderViewData {
        // With 7 mapped items and rows = 3, the columns hold 3, 3 and 1 items; rows of 0 or less
        // is raised to 1, so each column holds one item.
        return block.content
            .mapNotNull { item ->
                contentItemViewDataMapper.mapListItem(item)
            }
            // Build columns based on specified rows attribute
            .chunked(block.rows.coerceAtLeast(1))
            .map { column -> OverviewListItemSliderViewData.SliderColumn(column) }
            .let {
                OverviewListItemSliderViewData(
                    groupId = groupId,
                    columns = it,
                )
            }
    }

}
