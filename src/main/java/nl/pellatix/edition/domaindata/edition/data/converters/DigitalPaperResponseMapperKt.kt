/*
 * Extension functions turn digital paper tracking info and section DTOs into domain models.
 * Tracking info is copied field by field. Section conversion attaches TrackingData both to the
 * section and to each of its tiles.
 */
@file:JvmName("DigitalPaperResponseMapperKt")

package nl.pellatix.edition.domaindata.edition.data.converters

import nl.pellatix.edition.domaindata.edition.data.datasource.dto.DigitalPaperSectionDto
import nl.pellatix.edition.domaindata.edition.data.datasource.dto.DigitalPaperTrackingInfoDto
import nl.pellatix.edition.domaindata.edition.domain.model.DigitalPaperSection
import nl.pellatix.edition.domaindata.edition.domain.model.DigitalPaperTrackingInfo
import nl.pellatix.edition.teasers.data.converters.toModel
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData

internal fun DigitalPaperTrackingInfoDto.toModel(): DigitalPaperTrackingInfo {
    return DigitalPaperTrackingInfo(
        trackingId = trackingId,
        trackingDate = trackingDate
    )
}

/**
 * sectionIndex is zero-based, but the positions are one-based. For example, sectionIndex 0 gives
 * sectionPosition 1, and the third tile in that section gets teaserPosition 3. The section's own
 * TrackingData uses teaserPosition 0, which is below any tile's position.
 */
internal fun DigitalPaperSectionDto.toModel(sectionIndex: Int): DigitalPaperSection {
    return DigitalPaperSection(
        title = title,
        tiles = this.tiles.mapIndexed { tileIndex, tile ->
            tile.toModel(trackingData = TrackingData(
                sectionName = title,
                sectionPosition = sectionIndex + 1,
                teaserPosition = tileIndex + 1
            ))
        },
        trackingData = TrackingData(
            sectionName = this.title,
            sectionPosition = sectionIndex + 1,
            teaserPosition = 0
        )
    )
}
