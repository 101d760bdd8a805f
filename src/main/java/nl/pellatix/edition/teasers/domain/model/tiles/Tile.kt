/*
 * Wraps each kind of item a section can show in a tile type: an ad, a PushBox, a group of teasers,
 * or a single teaser.
 */
package nl.pellatix.edition.teasers.domain.model.tiles

import nl.pellatix.edition.advertisement.domain.model.Advertisement
import nl.pellatix.edition.teasers.domain.model.teasers.group.TeaserGroup
import nl.pellatix.edition.teasers.domain.model.teasers.single.Teaser
import nl.pellatix.pushbox.model.PushBox

/**
 * One tile of a feed section.
 */
sealed class Tile

data class AdvertisementTile(val ad: Advertisement) : Tile()

data class PushBoxTile(val pushCategoryBox: PushBox) : Tile()

/**
 * Holds either a ListTeaser or a DuoTeaser.
 */
data class TeaserGroupTile(val group: TeaserGroup) : Tile()

data class TeaserTile(val teaser: Teaser) : Tile()
