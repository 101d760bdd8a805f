/*
 * Describes the JSON of a tile holding several teasers: a "list" group of lightweight items with
 * paging fields, or a "duo" group of two full TeaserDto values, each decoded by its own "type"
 * key.
 */
package nl.pellatix.edition.teasers.data.remote.teasers

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * A group of teasers in one tile, told apart by its "type" key.
 */
@Serializable
@Keep
@JsonClassDiscriminator("type")
sealed class TeaserGroupDto

/**
 * listTeasers decodes to an empty list, not null, when missing; hasMoreTeasers and
 * lastTeaserNumber are the paging fields ListTeaser keeps.
 */
@Serializable
@SerialName("list")
@Keep
data class ListTeaserDto(
    val listTeasers: List<ListTeaserItemDto> = emptyList(),
    val hasMoreTeasers: Boolean = false,
    val lastTeaserNumber: Int? = null,
    val style: String? = null,
) : TeaserGroupDto()

/**
 * Either side may be null when its key is absent.
 */
@Serializable
@SerialName("duo")
@Keep
data class DuoTeaserDto(
    val leftTeaser: TeaserDto? = null,
    val rightTeaser: TeaserDto? = null,
) : TeaserGroupDto()

/**
 * shortId and title default to empty strings rather than null, unlike the teaser DTOs.
 */
@Serializable
@Keep
data class ListTeaserItemDto(
    val shortId: String = "",
    val title: String = "",
    val label: String? = null,
    val subLabel: String? = null,
    val image: ListTeaserImageDto? = null,
    val externalUrl: String? = null,
    val paidContent: Boolean = false,
    val excludeFromReadState: Boolean = false,
    val gameId: GameIdDto? = null,
    val publishedAt: String? = null,
    val teaserTracking: TeaserTrackingDto? = null,
)

/**
 * imageSource has no default, so an image object without it fails to decode.
 */
@Serializable
@Keep
data class ListTeaserImageDto(
    val imageSource: String,
    val width: Int? = null,
    val height: Int? = null,
)

@Serializable
@Keep
data class GameIdDto(val id: String)

@Serializable
@Keep
data class TeaserTrackingDto(val fromOtherMediaBrandId: String? = null)
