/*
 * Wraps a TeaserGroupDto as a TileDto variant, letting teaser groups appear among other tile
 * kinds.
 */
package nl.pellatix.edition.teasers.data.remote.tiles

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import nl.pellatix.edition.teasers.data.remote.teasers.TeaserGroupDto

/**
 * JSON objects whose type field reads teaserGroup map to this class.
 */
@Serializable
@SerialName("teaserGroup")
@Keep
@JsonClassDiscriminator("type")
data class TeaserGroupTileDto(
    val group: TeaserGroupDto,
) : TileDto()
