/*
 * Holds the domain model of article body blocks. Block covers top-level blocks, GroupChildBlock
 * the children of a group, and Embed third-party embeds; the last types are a list block's items
 * and list types. Block, GroupChildBlock and Embed each include an Unknown object with no fields.
 * Because these hierarchies are sealed, a when over them without an else branch stops compiling
 * when a subclass is added. That points to every place that must handle the new subclass.
 */
package nl.pellatix.edition.article.domain.model

import nl.pellatix.edition.image.domain.model.Image
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaserItem

/**
 * A block of an article body.
 */
sealed class Block {
    data class AdBlock(val blockId: String, val ad: Ad) : Block()
    data class AnswerBlock(val blockId: String, val content: String) : Block()
    data class ChapterHeaderBlock(val blockId: String, val content: String) : Block()
    data class EmbedBlock(val blockId: String, val content: String?, val embed: Embed, val isSocialConsentNeeded: Boolean) : Block()
    data class GroupBlock(val blockId: String, val content: List<GroupChildBlock>) : Block()
    data class ImageBlock(val blockId: String, val image: Image) : Block()
    /**
     * Grid and carousel items are full ImageBlock values, so each one carries its own blockId.
     */
    data class ImageGridBlock(val blockId: String, val content: List<ImageBlock>) : Block()
    /**
     * aspectRatioDecimal is a plain width-over-height number, such as 1.778 for 16:9, rather than
     * an orientation constant.
     */
    data class CarouselBlock(
        val blockId: String,
        val content: List<ImageBlock>,
        val aspectRatioDecimal: Float,
        val caption: String?,
        val credit: String?,
    ) : Block()
    data class ListBlock(val blockId: String, val content: List<ParagraphBlockInner>, val listType: ListBlockListType) : Block()
    data class ParagraphBlock(val blockId: String, val content: String) : Block()
    data class QuestionBlock(val blockId: String, val content: String) : Block()
    data class QuoteBlock(val blockId: String, val content: String, val author: String?, val organisation: String?) : Block()
    /**
     * Tips are held as ListTeaserItem values from the teaser model, not as article types.
     */
    data class ReadMore(val blockId: String, val editorialTips: List<ListTeaserItem>) : Block()
    data class ReviewBlock(val blockId: String, val title: String?, val description: String?, val rating: Int) : Block()
    data class SubHeaderBlock(val blockId: String, val content: String) : Block()
    /**
     * aspectRatioDecimal is nullable, so a video can come without any ratio.
     */
    data class VideoBlock(val blockId: String, val mediaId: String, val configId: String?, val aspectRatioDecimal: Float?) : Block()
    data class LiveBlogBlock(
        val blockId: String,
        val liveBlogId: String,
        val hasMoreMoments: Boolean,
        val moments: List<LiveBlogMoment>,
        val highlights: List<LiveBlogMoment>,
    ) : Block()
    data class LiveBlogMomentBlock(
        val blockId: String,
        val liveBlogId: String,
        val moment: LiveBlogMoment,
        val highlights: List<LiveBlogMoment>,
    ) : Block()

    /**
     * Two podcast kinds replace one block with a type field. Episode keeps an id and Playlist
     * keeps slugs, and all of them may be null.
     */
    sealed class PodcastBlock : Block() {
        data class Episode(val blockId: String, val podcastId: String?) : PodcastBlock()
        data class Playlist(val blockId: String, val podcastSlug: String?, val programSlug: String?) : PodcastBlock()
    }

    data object Unknown : Block()
}

sealed class GroupChildBlock {
    data class ChapterHeaderInGroupBlock(val content: String) : GroupChildBlock()
    data class ParagraphInGroupBlock(val content: String) : GroupChildBlock()
    data class SubHeaderInGroupBlock(val content: String) : GroupChildBlock()
    data object UnknownGroupBlock : GroupChildBlock()
}

sealed class Embed {
    data class FacebookEmbed(val type: String?) : Embed()
    data class InstagramEmbed(val postId: String, val embedCode: String?) : Embed()
    data class TwitterEmbed(val tweetId: String, val hideThread: Boolean) : Embed()
    data class YoutubeEmbed(val videoId: String) : Embed()
    data object UnknownEmbed : Embed()
}

data class ParagraphBlockInner(val blockType: ParagraphBlockInnerBlockType, val content: String)

/**
 * Its constants match those of ParagraphBlockInnerBlockTypeDto by name.
 */
enum class ParagraphBlockInnerBlockType { PARAGRAPH, UNKNOWN }

enum class ListBlockListType { UNORDERED, ORDERED, UNKNOWN }
