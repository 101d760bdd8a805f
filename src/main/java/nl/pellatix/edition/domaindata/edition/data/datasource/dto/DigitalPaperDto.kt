package nl.pellatix.edition.domaindata.edition.data.datasource.dto

import kotlinx.serialization.Serializable
import nl.pellatix.edition.teasers.data.remote.tiles.TileDto

/**
 * A digital paper: its sections of teaser tiles, in the order they are shown.
 */
@Serializable
data class DigitalPaperDto(
    val id: String,
    val name: String,
    val trackingInfo: DigitalPaperTrackingInfoDto,
    val sections: List<DigitalPaperSectionDto> = emptyList(),
)

@Serializable
data class DigitalPaperTrackingInfoDto(
    val trackingId: String,
    val trackingDate: String,
)

@Serializable
data class DigitalPaperSectionDto(
    val title: String,
    val tiles: List<TileDto> = emptyList(),
)
