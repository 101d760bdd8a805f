package nl.pellatix.edition.teasers.domain.model.sections

import nl.pellatix.edition.teasers.domain.model.tiles.Tile
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData

/**
 * A section of a feed: its header and its tiles, with sub-sections and paging.
 */
data class Section(
    val id: String,
    val name: String?,
    val subtitle: String?,
    val fontStyle: String?,
    val overviewPageUrlPath: String?,
    val seoKey: String?,
    val tiles: List<Tile>?,
    val subSections: List<Section>?,
    val hasMoreTeasers: Boolean,
    val lastTeaserNumber: Int?,
    val sectionType: SectionType,
    val hideHeader: Boolean,
    val trackingData: TrackingData?,
)

/**
 * How a section lays out its tiles: a vertical list, or a swim lane of squares or rectangles.
 */
enum class SectionType { DEFAULT, SWIM_LANE_SQUARE, SWIM_LANE_RECTANGLE }
