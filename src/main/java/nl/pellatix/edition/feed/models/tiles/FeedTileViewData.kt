/*
 * Tiles of a feed section: an ad, a group of teasers or a single teaser.
 */
package nl.pellatix.edition.feed.models.tiles

import nl.pellatix.edition.advertisement.domain.model.Advertisement
import nl.pellatix.edition.feature.component.model.teasers.TeaserViewData
import nl.pellatix.edition.feed.models.groups.FeedTeaserGroupViewData

/**
 * One tile of a feed section, ready to show.
 */
sealed class FeedTileViewData

data class FeedAdvertisementTileViewData(val advertisement: Advertisement) : FeedTileViewData()

/**
 * The group is already mapped to view data, either list or duo.
 */
data class FeedTeaserGroupTileViewData(val teaserGroupViewData: FeedTeaserGroupViewData) : FeedTileViewData()

data class FeedTeaserTileViewData(val teaserViewData: TeaserViewData) : FeedTileViewData()
