/*
 * Turns a domain DigitalPaper into the view data for the digital paper screen. The paper's id, the
 * tracking info, and each section's title and tracking data are copied as they are. Each tile
 * becomes either a teaser tile, built by TeaserViewDataMapper, or the single placeholder
 * DigitalPaperOtherTileViewData.
 */
package nl.pellatix.edition.feature.edition.digitalpaper.mapper

import nl.pellatix.edition.domaindata.edition.domain.model.DigitalPaper
import nl.pellatix.edition.feature.component.mappers.TeaserViewDataMapper
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperOtherTileViewData
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperSectionViewData
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperTeaserTileViewData
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperViewData
import nl.pellatix.edition.teasers.domain.model.tiles.TeaserTile

/** Keeps the order of sections and tiles; only teaser tiles get a teaser view. */
class DigitalPaperViewDataMapper(private val teaserViewDataMapper: TeaserViewDataMapper) {

    /**
     * Tiles stay at their positions: a section with [TeaserTile, other tile, TeaserTile] becomes
     * [Teaser, Other, Teaser]. The counts therefore match the domain lists.
     */
    operator fun invoke(digitalPaper: DigitalPaper) = DigitalPaperViewData(
        id = digitalPaper.id,
        sections = digitalPaper.sections.map { section ->
            DigitalPaperSectionViewData(
                title = section.title,
                tiles = section.tiles.map { tile ->
                    if (tile is TeaserTile) DigitalPaperTeaserTileViewData(teaserViewDataMapper(tile.teaser)) else DigitalPaperOtherTileViewData
                },
                trackingData = section.trackingData,
            )
        },
        trackingInfo = digitalPaper.trackingInfo,
    )
}
