/*
 * Wraps a PushBoxDto as a TileDto variant, so a push box can sit among other tile kinds.
 */
package nl.pellatix.edition.teasers.data.remote.tiles

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The serial name pushCategoryBox is the value expected in the JSON type field for this variant.
 */
@Serializable
@SerialName("pushCategoryBox")
@Keep
@JsonClassDiscriminator("type")
data class PushBoxTileDto(
    val pushCategoryBox: PushBoxDto,
) : TileDto()
