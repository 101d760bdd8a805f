/*
 * View data for the kinds of teaser group a tile holds.
 */
package nl.pellatix.edition.feed.models.groups

import nl.pellatix.edition.feature.component.model.teasers.TeaserViewData
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserViewData

/**
 * A group of teasers in one tile.
 */
sealed class FeedTeaserGroupViewData

data class FeedListTeaserGroupViewData(val listTeaser: ListTeaserViewData) : FeedTeaserGroupViewData()

/**
 * A side is null when the duo lacks that teaser.
 */
data class FeedDuoTeaserGroupViewData(
    val leftTeaser: TeaserViewData?,
    val rightTeaser: TeaserViewData?,
) : FeedTeaserGroupViewData()
