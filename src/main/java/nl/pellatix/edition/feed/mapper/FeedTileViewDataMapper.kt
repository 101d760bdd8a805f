/*
 * Turns each domain Tile into the matching FeedTileViewData subtype by dispatching on its concrete
 * type. Advertisement and push box tiles wrap their payload directly. Teaser group and teaser
 * tiles delegate to the two injected mappers.
 */
package nl.pellatix.edition.feed.mapper

import nl.pellatix.edition.feature.component.mappers.TeaserViewDataMapper
import nl.pellatix.edition.feed.models.tiles.FeedAdvertisementTileViewData
import nl.pellatix.edition.feed.models.tiles.FeedPushBoxTileViewData
import nl.pellatix.edition.feed.models.tiles.FeedTeaserGroupTileViewData
import nl.pellatix.edition.feed.models.tiles.FeedTeaserTileViewData
import nl.pellatix.edition.feed.models.tiles.FeedTileViewData
import nl.pellatix.edition.teasers.domain.model.tiles.AdvertisementTile
import nl.pellatix.edition.teasers.domain.model.tiles.PushBoxTile
import nl.pellatix.edition.teasers.domain.model.tiles.TeaserGroupTile
import nl.pellatix.edition.teasers.domain.model.tiles.TeaserTile
import nl.pellatix.edition.teasers.domain.model.tiles.Tile

class FeedTileViewDataMapper(
    private val teaserGroupMapper: FeedTeaserGroupViewDataMapper,
    private val teaserViewDataMapper: TeaserViewDataMapper,
) {

    /**
     * This when is used as an expression with no else branch, so it compiles only because Tile is
     * sealed and every subtype is listed here. Adding a new Tile subtype breaks the build until a
     * branch is added.
     */
    operator fun invoke(tile: Tile): FeedTileViewData =
        when (tile) {
            is AdvertisementTile -> tile.toViewData()
            is PushBoxTile -> tile.toViewData()
            is TeaserGroupTile -> tile.toViewData()
            is TeaserTile -> tile.toViewData()
        }

    fun AdvertisementTile.toViewData(): FeedAdvertisementTileViewData =
        FeedAdvertisementTileViewData(advertisement = ad)

    fun PushBoxTile.toViewData(): FeedPushBoxTileViewData =
        FeedPushBoxTileViewData(pushCategoryBox)

    /**
     * These extensions are members of the class, so they can reach the injected mappers. The group
     * is converted by teaserGroupMapper, and a teaser by teaserViewDataMapper.
     */
    fun TeaserGroupTile.toViewData(): FeedTeaserGroupTileViewData =
        FeedTeaserGroupTileViewData(teaserGroupViewData = teaserGroupMapper(group))

    fun TeaserTile.toViewData(): FeedTeaserTileViewData =
        FeedTeaserTileViewData(teaserViewData = teaserViewDataMapper(teaser))
}
