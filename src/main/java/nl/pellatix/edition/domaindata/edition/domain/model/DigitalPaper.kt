/*
 * The domain form of a digital paper: named, tracked, and split into titled sections of tiles.
 */
package nl.pellatix.edition.domaindata.edition.domain.model

import nl.pellatix.edition.teasers.domain.model.tiles.Tile
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData

data class DigitalPaper(
    val name: String,
    val trackingInfo: DigitalPaperTrackingInfo,
    val id: String,
    val sections: List<DigitalPaperSection>,
)

data class DigitalPaperTrackingInfo(
    val trackingId: String,
    val trackingDate: String,
)

/**
 * Unlike its DTO, each section carries its own tracking data next to its tiles.
 */
data class DigitalPaperSection(
    val title: String,
    val tiles: List<Tile>,
    val trackingData: TrackingData,
)
