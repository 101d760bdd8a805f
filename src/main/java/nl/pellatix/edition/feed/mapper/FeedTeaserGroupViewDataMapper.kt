/*
 * Maps a tile's teaser group from the domain model to feed view data. A ListTeaser is converted
 * whole by its own toViewData with the brand. A DuoTeaser maps each side through
 * TeaserViewDataMapper and keeps a missing side as null.
 */
package nl.pellatix.edition.feed.mapper

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.mappers.TeaserViewDataMapper
import nl.pellatix.edition.feed.models.groups.FeedDuoTeaserGroupViewData
import nl.pellatix.edition.feed.models.groups.FeedListTeaserGroupViewData
import nl.pellatix.edition.feed.models.groups.FeedTeaserGroupViewData
import nl.pellatix.edition.list.teaser.ui.model.extensions.toViewData
import nl.pellatix.edition.teasers.domain.model.teasers.group.DuoTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.group.TeaserGroup

class FeedTeaserGroupViewDataMapper(
    private val brand: DpgBrand,
    private val teaserViewDataMapper: TeaserViewDataMapper,
) {

    /**
     * This when is an expression with no else, so it compiles only while these branches cover
     * every TeaserGroup subtype.
     */
    operator fun invoke(group: TeaserGroup): FeedTeaserGroupViewData = when (group) {
        is ListTeaser -> FeedListTeaserGroupViewData(group.toViewData(brand))
        is DuoTeaser -> FeedDuoTeaserGroupViewData(
            leftTeaser = group.leftTeaser?.let { teaserViewDataMapper.invoke(it) },
            rightTeaser = group.rightTeaser?.let { teaserViewDataMapper.invoke(it) },
        )
    }
}
