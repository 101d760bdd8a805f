/*
 * Models article body blocks as sealed kotlinx.serialization hierarchies. BlockDto covers
 * top-level blocks, GroupChildBlockDto the children of a group, EmbedDto third-party embeds, and
 * ParagraphBlockInnerDto the items of a list. Each hierarchy reads its subclass from its own
 * discriminator key, blockType or embedType, matched against the @SerialName values. The Unknown
 * objects carry no @SerialName, so no JSON value names them; ArticleModule registers them as
 * fallbacks for unmatched types. Enum fields read through the EnumFallbackSerializer objects at
 * the end, each given the enum's values and a fallback constant.
 */
package nl.pellatix.edition.article.data.datasource.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import nl.pellatix.edition.image.data.dto.ImageDto
import nl.pellatix.edition.overview.data.dto.EnumFallbackSerializer

/**
 * A block of an article body, told apart by its blockType; an unknown type reads as [UnknownDto].
 */
@Serializable
@JsonClassDiscriminator("blockType")
sealed class BlockDto {

    /**
     * Has no fields, so every unmatched block becomes this one object and its content is dropped.
     */
    @Serializable
    data object UnknownDto : BlockDto()

    @Serializable
    @SerialName("ADVERTISEMENT")
    data class AdvertisementBlockDto(val blockId: String, val ad: AdDto) : BlockDto()

    @Serializable
    @SerialName("CHAPTER_HEADER")
    data class ChapterHeaderBlockDto(val blockId: String, val content: String) : BlockDto()

    @Serializable
    @SerialName("EMBED")
    data class EmbedBlockDto(
        val blockId: String,
        val content: String? = null,
        val embed: EmbedDto,
        val isSocialConsentNeeded: Boolean = false,
    ) : BlockDto()

    /**
     * Children are GroupChildBlockDto, not BlockDto. A group therefore holds only chapter headers,
     * paragraphs and sub-headers, and any other child reads as GroupChildBlockDto.UnknownDto.
     */
    @Serializable
    @SerialName("GROUP")
    data class GroupBlockDto(val blockId: String, val content: List<GroupChildBlockDto>) : BlockDto()

    @Serializable
    @SerialName("IMAGE_GRID")
    data class ImageGridBlockDto(val blockId: String, val content: List<ImageItemDto>) : BlockDto()

    /**
     * orientation is LANDSCAPE when its key is missing. It is read through
     * OrientationDtoSerializer, whose fallback argument is also LANDSCAPE.
     */
    @Serializable
    @SerialName("CAROUSEL")
    data class CarouselBlockDto(
        val blockId: String,
        val content: List<ImageItemDto>,
        @Serializable(with = OrientationDtoSerializer::class)
        val orientation: OrientationDto = OrientationDto.LANDSCAPE,
        val caption: String? = null,
        val credit: String? = null,
    ) : BlockDto()

    @Serializable
    @SerialName("IMAGE")
    data class ImageBlockDto(val blockId: String, val image: ImageDto) : BlockDto()

    @Serializable
    @SerialName("PARAGRAPH")
    data class ParagraphBlockDto(val blockId: String, val content: String) : BlockDto()

    @Serializable
    @SerialName("QUESTION")
    data class QuestionBlockDto(val blockId: String, val content: String) : BlockDto()

    @Serializable
    @SerialName("ANSWER")
    data class AnswerBlockDto(val blockId: String, val content: String) : BlockDto()

    @Serializable
    @SerialName("QUOTE")
    data class QuoteBlockDto(
        val blockId: String,
        val content: String,
        val author: String? = null,
        val organisation: String? = null,
    ) : BlockDto()

    @Serializable
    @SerialName("READ_MORE")
    data class ReadMoreBlockDto(val blockId: String, val editorialTips: List<EditorialTipDto>) : BlockDto()

    /**
     * rating is required, and no bound on its value is applied here.
     */
    @Serializable
    @SerialName("REVIEW")
    data class ReviewBlockDto(
        val blockId: String,
        val title: String? = null,
        val description: String? = null,
        val rating: Int,
    ) : BlockDto()

    @Serializable
    @SerialName("SUB_HEADER")
    data class SubHeaderBlockDto(val blockId: String, val content: String) : BlockDto()

    /**
     * Unlike a carousel, orientation has no LANDSCAPE default here, so a missing key leaves it
     * null.
     */
    @Serializable
    @SerialName("VIDEO")
    data class VideoBlockDto(
        val blockId: String,
        val videoId: String,
        val configId: String? = null,
        @Serializable(with = OrientationDtoSerializer::class)
        val orientation: OrientationDto? = null,
    ) : BlockDto()

    /**
     * hasMoreMoments reads false when absent. moments and highlights are separate lists that may
     * both be empty.
     */
    @Serializable
    @SerialName("LIVE_BLOG")
    data class LiveBlogBlockDto(
        val blockId: String,
        val liveBlogId: String,
        val hasMoreMoments: Boolean = false,
        val moments: List<LiveBlogMomentDto> = emptyList(),
        val highlights: List<LiveBlogMomentDto> = emptyList(),
    ) : BlockDto()

    /**
     * moment is required here, while the lists of LiveBlogBlockDto default to empty.
     */
    @Serializable
    @SerialName("LIVE_BLOG_MOMENT")
    data class LiveBlogMomentBlockDto(
        val blockId: String,
        val liveBlogId: String,
        val moment: LiveBlogMomentDto,
        val highlights: List<LiveBlogMomentDto> = emptyList(),
    ) : BlockDto()

    /**
     * podcastType is required. Unlike the other enum fields here, it uses the default enum
     * serializer, not an EnumFallbackSerializer. Every id and slug is optional.
     */
    @Serializable
    @SerialName("PODCAST")
    data class PodcastBlockDto(
        val blockId: String,
        val podcastType: PodcastTypeDto,
        val podcastId: String? = null,
        val podcastSlug: String? = null,
        val programSlug: String? = null,
    ) : BlockDto() {
        enum class PodcastTypeDto { PROGRAM, PLAYLIST }
    }

    /**
     * listType reads UNKNOWN when its key is absent, and each item keeps its own blockType.
     */
    @Serializable
    @SerialName("LIST")
    data class ListBlockDto(
        val blockId: String,
        val content: List<ParagraphBlockInnerDto>,
        @Serializable(with = ListBlockListTypeDtoSerializer::class)
        val listType: ListBlockListTypeDto = ListBlockListTypeDto.UNKNOWN,
    ) : BlockDto()

    @Serializable
    data class ImageItemDto(val image: ImageDto)

    /**
     * Width over height of the images of a carousel or a video.
     */
    enum class OrientationDto(val aspectRatioDecimal: Float) {
        /**
         * LANDSCAPE is 16/9 ≈ 1.778, PORTRAIT its inverse 9/16 = 0.5625 and SQUARE 1, so a value
         * above 1 means wider than tall.
         */
        LANDSCAPE(16f / 9f),
        PORTRAIT(9f / 16f),
        SQUARE(1f);

        /**
         * Returns the same constructor value as aspectRatioDecimal under a second name.
         */
        val orientationRatioDecimal: Float get() = aspectRatioDecimal
    }
}

object OrientationDtoSerializer :
    EnumFallbackSerializer<BlockDto.OrientationDto>(BlockDto.OrientationDto.values(), BlockDto.OrientationDto.LANDSCAPE)

@Serializable
@JsonClassDiscriminator("blockType")
sealed class GroupChildBlockDto {
    /**
     * Fallback for a group child whose blockType matches none of the three names below.
     */
    @Serializable
    data object UnknownDto : GroupChildBlockDto()

    @Serializable
    @SerialName("CHAPTER_HEADER")
    data class ChapterHeaderInGroupBlockDto(val content: String) : GroupChildBlockDto()

    @Serializable
    @SerialName("PARAGRAPH")
    data class ParagraphInGroupBlockDto(val content: String) : GroupChildBlockDto()

    @Serializable
    @SerialName("SUB_HEADER")
    data class SubHeaderInGroupBlockDto(val content: String) : GroupChildBlockDto()
}

/**
 * embedType picks the subclass. The names read are FACEBOOK, INSTAGRAM, TWITTER and YOUTUBE, and
 * UnknownEmbedDto is the registered fallback.
 */
@Serializable
@JsonClassDiscriminator("embedType")
sealed class EmbedDto {
    @Serializable
    data object UnknownEmbedDto : EmbedDto()

    @Serializable
    @SerialName("FACEBOOK")
    data class FacebookEmbedDto(val type: String? = null) : EmbedDto()

    @Serializable
    @SerialName("INSTAGRAM")
    data class InstagramEmbedDto(val postId: String, val snippetWithoutScript: String? = null) : EmbedDto()

    @Serializable
    @SerialName("TWITTER")
    data class TwitterEmbedDto(val tweetId: String, val hideConversation: Boolean = false) : EmbedDto()

    @Serializable
    @SerialName("YOUTUBE")
    data class YoutubeEmbedDto(val sourceId: String) : EmbedDto()
}

/**
 * blockType defaults to UNKNOWN when its key is absent, and content is required.
 */
@Serializable
data class ParagraphBlockInnerDto(
    @Serializable(with = ParagraphBlockInnerBlockTypeDtoSerializer::class)
    val blockType: ParagraphBlockInnerBlockTypeDto = ParagraphBlockInnerBlockTypeDto.UNKNOWN,
    val content: String,
)

enum class ParagraphBlockInnerBlockTypeDto {
    PARAGRAPH, UNKNOWN;

    companion object {
        /**
         * Matches a constant by name, ignoring case: "paragraph" gives PARAGRAPH. When nothing
         * matches, such as for "heading", it returns null, not UNKNOWN.
         */
        fun fromValue(value: String): ParagraphBlockInnerBlockTypeDto? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}

enum class ListBlockListTypeDto {
    UNORDERED, ORDERED, UNKNOWN;

    companion object {
        /**
         * Matches the same way as ParagraphBlockInnerBlockTypeDto.fromValue: "Ordered" gives
         * ORDERED, and unmatched text gives null.
         */
        fun fromValue(value: String): ListBlockListTypeDto? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}

object ParagraphBlockInnerBlockTypeDtoSerializer : EnumFallbackSerializer<ParagraphBlockInnerBlockTypeDto>(
    ParagraphBlockInnerBlockTypeDto.values(),
    ParagraphBlockInnerBlockTypeDto.UNKNOWN,
)

object ListBlockListTypeDtoSerializer :
    EnumFallbackSerializer<ListBlockListTypeDto>(ListBlockListTypeDto.values(), ListBlockListTypeDto.UNKNOWN)
