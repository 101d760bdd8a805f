/*
 * Describes the JSON of a sections feed page for kotlinx.serialization. FeedRepository turns each
 * SectionDto into a Section, giving its tiles tracking positions.
 */
package nl.pellatix.edition.feed.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import nl.pellatix.edition.teasers.data.remote.tiles.TileDto

/**
 * A page of a sections feed, with the configuration of its ad slots.
 */
@Serializable
@Keep
data class SectionFeedDto(
    val sections: List<SectionDto> = emptyList(),
    val advertisementConfig: JsonObject? = null,
)

/**
 * Only id is required; every other field takes its default when the JSON omits it, and subSections
 * nest more sections of the same shape.
 */
@Serializable
@Keep
data class SectionDto(
    val id: String,
    val name: String? = null,
    val subtitle: String? = null,
    val fontStyle: String? = null,
    val overviewPageUrlPath: String? = null,
    val seoKey: String? = null,
    val tiles: List<TileDto>? = null,
    val subSections: List<SectionDto>? = null,
    val hasMoreTeasers: Boolean = false,
    val lastTeaserNumber: Int? = null,
    val sectionType: String? = null,
    val hideHeader: Boolean = false,
)
