/*
 * Describes the JSON of one feed tile, either an ad slot or a single teaser, picked by its "type"
 * key; PushBoxCategoryDto is a plain id and title pair outside that hierarchy.
 */
package nl.pellatix.edition.teasers.data.remote.tiles

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import nl.pellatix.edition.teasers.data.remote.teasers.TeaserDto

/**
 * One tile of a feed section, told apart by its "type" key.
 */
@Serializable
@Keep
@JsonClassDiscriminator("type")
sealed class TileDto

/**
 * slotName is required; a missing config decodes to an empty string.
 */
@Serializable
@SerialName("advertisement")
@Keep
data class AdvertisementTileDto(
    val slotName: String,
    val config: String = "",
) : TileDto()

/**
 * The teaser is required and is itself decoded by its own "type" key.
 */
@Serializable
@SerialName("teaser")
@Keep
data class TeaserTileDto(
    val teaser: TeaserDto,
) : TileDto()

@Serializable
@Keep
data class PushBoxCategoryDto(
    val id: String,
    val title: String,
)
