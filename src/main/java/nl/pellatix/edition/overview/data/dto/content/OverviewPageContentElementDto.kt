/*
 * Content element JSON. The "elementType" field chooses between text with one medium, text with
 * several media, and text only.
 */
package nl.pellatix.edition.overview.data.dto.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("elementType")
sealed class OverviewPageContentElementDto {

    @Serializable
    @SerialName("BASIC")
    data class Basic(
        val text: OverviewPageTextDto,
        val media: OverviewPageMediaDto,
        val contentOrder: ContentOrderDto = ContentOrderDto.MEDIA_FIRST,
    ) : OverviewPageContentElementDto()

    @Serializable
    @SerialName("MULTI_MEDIA")
    data class MultiMedia(
        val text: OverviewPageTextDto,
        val items: List<OverviewPageMediaDto>,
        val contentOrder: ContentOrderDto = ContentOrderDto.MEDIA_FIRST,
    ) : OverviewPageContentElementDto()

    @Serializable
    @SerialName("TEXT_ONLY")
    data class TextOnly(val text: OverviewPageTextDto) : OverviewPageContentElementDto()

    @Serializable
    data object UnknownDto : OverviewPageContentElementDto()
}
