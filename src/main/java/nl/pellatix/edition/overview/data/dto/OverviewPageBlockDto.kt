/*
 * Describes the blocks of an overview page as they arrive in JSON, with one subclass for each
 * block type. The "blockType" field selects the subclass. Content items, elements and live blog
 * content come from the content DTO package. Featured content reads its media padding through a
 * delegating serializer object.
 */
package nl.pellatix.edition.overview.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentElementDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentItemDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageLiveBlogContentDto

@Serializable
@JsonClassDiscriminator("blockType")
sealed class OverviewPageBlockDto {

    @Serializable
    @SerialName("CARD_SLIDER")
    data class CardSlider(val content: List<OverviewPageContentItemDto>) : OverviewPageBlockDto()

    @Serializable
    @SerialName("CONTENT_SLIDER")
    data class ContentSlider(val content: List<OverviewPageContentItemDto>) : OverviewPageBlockDto()

    @Serializable
    @SerialName("COMPACT_CONTENT_SLIDER")
    data class CompactContentSlider(val content: List<OverviewPageContentItemDto>) : OverviewPageBlockDto()

    /**
     * style may be missing from the JSON and then defaults to Style() with DEFAULT padding;
     * content is required.
     */
    @Serializable
    @SerialName("FEATURED_CONTENT")
    data class FeaturedContent(
        val style: Style = Style(),
        val content: OverviewPageContentItemDto,
    ) : OverviewPageBlockDto() {
        @Serializable
        data class Style(
            @Serializable(with = MediaPaddingDeserializer::class)
            val mediaPadding: MediaPadding = MediaPadding.DEFAULT,
        )

        enum class MediaPadding { DEFAULT, NONE }
    }

    /**
     * rows has no default, so a list item slider without it does not decode.
     */
    @Serializable
    @SerialName("LIST_ITEM_SLIDER")
    data class ListItemSlider(
        val content: List<OverviewPageContentItemDto>,
        val rows: Int,
    ) : OverviewPageBlockDto()

    @Serializable
    @SerialName("HERO_HEADER")
    data class HeroHeader(val contentElement: OverviewPageContentElementDto) : OverviewPageBlockDto()

    @Serializable
    @SerialName("LIVE_BLOG")
    data class LiveBlog(val content: OverviewPageLiveBlogContentDto) : OverviewPageBlockDto()

    /**
     * pagination is null when the JSON has no pagination object.
     */
    @Serializable
    @SerialName("CONTENT_LIST")
    data class ContentList(
        val content: List<OverviewPageContentItemDto>,
        val pagination: OverviewPageListPaginationDto? = null,
    ) : OverviewPageBlockDto()

    /**
     * A block of a type this app does not know; it keeps its content items when it has readable ones.
     */
    @Serializable(with = OverviewPageBlockUnknownDtoSerializer::class)
    data class UnknownDto(val content: List<OverviewPageContentItemDto>?) : OverviewPageBlockDto()
}

object MediaPaddingDeserializer :
    kotlinx.serialization.KSerializer<OverviewPageBlockDto.FeaturedContent.MediaPadding> by MediaPaddingEnumSerializer(
        OverviewPageBlockDto.FeaturedContent.MediaPadding.DEFAULT,
    )
