/*
 * Converts a fetched ArticleDto tree into the domain Article. The entry point is ArticleDtoMapper,
 * which maps the top-level fields and calls the toModel extensions below, which recurse through
 * blocks, embeds, bylines and live-blog moments. Sealed DTO hierarchies are matched exhaustively,
 * and unknown variants become explicit Unknown models. The mapper also derives some values: a
 * live-blog moment's hasMoreMoments flag comes from its position in the list, and an author's sole
 * notification URN is set only when there is exactly one byline. The only outside state it reads
 * is the text-to-speech switch in ConfigProvider.
 */
package nl.pellatix.edition.article.data.converters

import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.article.data.datasource.remote.dto.ActionDto
import nl.pellatix.edition.article.data.datasource.remote.dto.AdDto
import nl.pellatix.edition.article.data.datasource.remote.dto.ArticleDto
import nl.pellatix.edition.article.data.datasource.remote.dto.AuthorBylineDto
import nl.pellatix.edition.article.data.datasource.remote.dto.BlockDto
import nl.pellatix.edition.article.data.datasource.remote.dto.EditorialTipDto
import nl.pellatix.edition.article.data.datasource.remote.dto.EmbedDto
import nl.pellatix.edition.article.data.datasource.remote.dto.GroupChildBlockDto
import nl.pellatix.edition.article.data.datasource.remote.dto.HeaderDto
import nl.pellatix.edition.article.data.datasource.remote.dto.InformationDto
import nl.pellatix.edition.article.data.datasource.remote.dto.ListBlockListTypeDto
import nl.pellatix.edition.article.data.datasource.remote.dto.LiveBlogMomentDto
import nl.pellatix.edition.article.data.datasource.remote.dto.LiveBlogMomentsDto
import nl.pellatix.edition.article.data.datasource.remote.dto.LiveBlogNewMomentsCountDTO
import nl.pellatix.edition.article.data.datasource.remote.dto.ParagraphBlockInnerBlockTypeDto
import nl.pellatix.edition.article.data.datasource.remote.dto.ParagraphBlockInnerDto
import nl.pellatix.edition.article.data.datasource.remote.dto.ProfileBylineDto
import nl.pellatix.edition.article.data.datasource.remote.dto.PublicationDto
import nl.pellatix.edition.article.data.datasource.remote.dto.SectionDto
import nl.pellatix.edition.article.data.datasource.remote.dto.SharingDetailsDto
import nl.pellatix.edition.article.data.datasource.remote.dto.SourceBrandDto
import nl.pellatix.edition.article.data.datasource.remote.dto.StyleVariantDto
import nl.pellatix.edition.article.data.datasource.remote.dto.TaxonomyDto
import nl.pellatix.edition.article.data.datasource.remote.dto.TextToSpeechDto
import nl.pellatix.edition.article.domain.model.Action
import nl.pellatix.edition.article.domain.model.Ad
import nl.pellatix.edition.article.domain.model.Article
import nl.pellatix.edition.article.domain.model.ArticleStyle
import nl.pellatix.edition.article.domain.model.AuthorByline
import nl.pellatix.edition.article.domain.model.AuthorProfile
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.domain.model.Embed
import nl.pellatix.edition.article.domain.model.GroupChildBlock
import nl.pellatix.edition.article.domain.model.Header
import nl.pellatix.edition.article.domain.model.Information
import nl.pellatix.edition.article.domain.model.ListBlockListType
import nl.pellatix.edition.article.domain.model.LiveBlogMoment
import nl.pellatix.edition.article.domain.model.LiveBlogNewMomentsCount
import nl.pellatix.edition.article.domain.model.ParagraphBlockInner
import nl.pellatix.edition.article.domain.model.ParagraphBlockInnerBlockType
import nl.pellatix.edition.article.domain.model.Publication
import nl.pellatix.edition.article.domain.model.Section
import nl.pellatix.edition.article.domain.model.SharingDetails
import nl.pellatix.edition.article.domain.model.SourceBrand
import nl.pellatix.edition.article.domain.model.Taxonomy
import nl.pellatix.edition.article.domain.model.TextToSpeech
import nl.pellatix.edition.image.data.converters.toModel
import nl.pellatix.edition.image.data.dto.ImageDto
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaserImage
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaserItem

/**
 * Holds ConfigProvider only so the text-to-speech setting can decide whether that field is mapped.
 */
class ArticleDtoMapper(
    private val configProvider: ConfigProvider
) {
    /**
     * run makes the DTO's fields readable without a prefix. The header is mapped with the
     * publication and information DTOs because it copies the premium flag, date and source brand
     * from them. The information DTO is therefore mapped twice: once into the header and once at
     * the top level. If text-to-speech is disabled in config, textToSpeech is null even when the
     * DTO has one.
     */
    operator fun invoke(dto: ArticleDto) = dto.run {
        Article(
            advertisementConfigJson = advertisementConfigJson,
            body = body.map {
                // Body blocks keep their order; each one goes through the BlockDto dispatcher
                // below.
                it.toModel()
            },
            hasLiveBlog = hasLiveBlog,
            header = header.toModel(
                publication = publication,
                information = information
            ),
            information = information?.toModel(),
            publication = publication.toModel(),
            sharingDetails = sharingDetails?.toModel(),
            styleVariant = styleVariant.toModel(),
            taxonomy = taxonomy.toModel(),
            url = url,
            textToSpeech = textToSpeech
                ?.takeIf { configProvider.textToSpeech.enabled }
                ?.toModel()
        )
    }
}

/**
 * A when with a single branch; the result type is fixed to UrlAction.
 */
internal fun ActionDto.toModel(): Action.UrlAction =
    when (this) {
        is ActionDto.UrlActionDto -> Action.UrlAction(label = label, url = url)
    }

/**
 * There is no else branch, so adding a BlockDto subtype needs a branch here before this compiles.
 * Image-grid and carousel children are built as ImageBlocks that reuse the parent's blockId, so
 * all children share one id. The carousel ratio comes from a non-null orientation, while a video's
 * ratio stays null when orientation is null. Live-blog, moment and podcast cases call their own
 * more specific toModel overloads through the smart cast.
 */
internal fun BlockDto.toModel(): Block =
    when (this) {
        is BlockDto.AdvertisementBlockDto -> Block.AdBlock(blockId = blockId, ad = ad.toModel())
        is BlockDto.ChapterHeaderBlockDto -> Block.ChapterHeaderBlock(blockId = blockId, content = content)
        is BlockDto.EmbedBlockDto -> Block.EmbedBlock(blockId = blockId, content = content, embed = embed.toModel(), isSocialConsentNeeded = isSocialConsentNeeded)
        is BlockDto.GroupBlockDto -> Block.GroupBlock(blockId = blockId, content = content.map { it.toModel() })
        is BlockDto.ImageGridBlockDto -> Block.ImageGridBlock(blockId = blockId, content = content.map { Block.ImageBlock(blockId, it.image.toModel()) })
        is BlockDto.CarouselBlockDto -> Block.CarouselBlock(blockId = blockId, content = content.map { Block.ImageBlock(blockId, it.image.toModel()) }, aspectRatioDecimal = orientation.orientationRatioDecimal, caption = caption, credit = credit)
        is BlockDto.ImageBlockDto -> Block.ImageBlock(blockId = blockId, image = image.toModel())
        is BlockDto.ParagraphBlockDto -> Block.ParagraphBlock(blockId = blockId, content = content)
        is BlockDto.QuestionBlockDto -> Block.QuestionBlock(blockId = blockId, content = content)
        is BlockDto.QuoteBlockDto -> Block.QuoteBlock(blockId = blockId, content = content, author = author, organisation = organisation)
        is BlockDto.ReadMoreBlockDto -> Block.ReadMore(blockId = blockId, editorialTips = editorialTips.map { it.toModel() })
        is BlockDto.ReviewBlockDto -> Block.ReviewBlock(blockId = blockId, title = title, description = description, rating = rating)
        is BlockDto.SubHeaderBlockDto -> Block.SubHeaderBlock(blockId = blockId, content = content)
        is BlockDto.VideoBlockDto -> Block.VideoBlock(blockId = blockId, mediaId = videoId, configId = configId, aspectRatioDecimal = orientation?.aspectRatioDecimal)
        is BlockDto.LiveBlogBlockDto -> this.toModel()
        is BlockDto.LiveBlogMomentBlockDto -> this.toModel()
        is BlockDto.UnknownDto -> Block.Unknown
        is BlockDto.PodcastBlockDto -> this.toModel()
        is BlockDto.ListBlockDto -> Block.ListBlock(blockId = blockId, content = content.map { it.toModel() }, listType = listType.toModel())
        is BlockDto.AnswerBlockDto -> Block.AnswerBlock(blockId = blockId, content = content)
    }

/**
 * The moment is mapped with default arguments, so hasMoreMoments = false || !false = true for a
 * standalone moment.
 */
internal fun BlockDto.LiveBlogMomentBlockDto.toModel(): Block.LiveBlogMomentBlock =
    Block.LiveBlogMomentBlock(
        blockId = blockId,
        liveBlogId = liveBlogId,
        moment = moment.toModel(),
        highlights = highlights.map { it.toModel() }
    )

/**
 * The block's hasMoreMoments flag is passed to the list mapping, which uses it to set each
 * moment's own flag.
 */
internal fun BlockDto.LiveBlogBlockDto.toModel(): Block.LiveBlogBlock =
    Block.LiveBlogBlock(
        blockId = blockId,
        liveBlogId = liveBlogId,
        hasMoreMoments = hasMoreMoments,
        moments = moments.toModel(hasMoreMoments),
        highlights = highlights.map { it.toModel() }
    )

/**
 * Builds a live-blog block from a moments page using the caller's blockId. Highlights are always
 * empty here.
 */
internal fun LiveBlogMomentsDto.toModel(blockId: String): Block.LiveBlogBlock =
    Block.LiveBlogBlock(
        blockId = blockId,
        liveBlogId = liveBlogId,
        hasMoreMoments = hasMoreMoments,
        moments = moments.toModel(hasMoreMoments),
        highlights = emptyList()
    )

/**
 * isLastIndex is true only for the final element. With size 3, indices 0 and 1 get hasMoreMoments
 * true, and index 2 takes the block's flag. An empty list maps to an empty list.
 */
internal fun List<LiveBlogMomentDto>.toModel(hasMoreMoments: Boolean): List<LiveBlogMoment> =
    mapIndexed { index, momentDto ->
        momentDto.toModel(hasMoreMoments, isLastIndex = index + 1 == size)
    }

/**
 * The else branch also maps any subtype not listed here to UnknownEmbed. Instagram uses the
 * snippet without its script, and Twitter's hideThread comes from hideConversation.
 */
internal fun EmbedDto.toModel(): Embed =
    when (this) {
        is EmbedDto.FacebookEmbedDto -> Embed.FacebookEmbed(type = type)
        is EmbedDto.InstagramEmbedDto -> Embed.InstagramEmbed(postId = postId, embedCode = snippetWithoutScript)
        is EmbedDto.TwitterEmbedDto -> Embed.TwitterEmbed(tweetId = tweetId, hideThread = hideConversation)
        is EmbedDto.YoutubeEmbedDto -> Embed.YoutubeEmbed(videoId = sourceId)
        is EmbedDto.UnknownEmbedDto -> Embed.UnknownEmbed
        else -> Embed.UnknownEmbed
    }

/**
 * Exhaustive over the group-child subtypes; the content is passed through unchanged.
 */
internal fun GroupChildBlockDto.toModel(): GroupChildBlock =
    when (this) {
        is GroupChildBlockDto.ChapterHeaderInGroupBlockDto -> GroupChildBlock.ChapterHeaderInGroupBlock(content)
        is GroupChildBlockDto.ParagraphInGroupBlockDto -> GroupChildBlock.ParagraphInGroupBlock(content)
        is GroupChildBlockDto.SubHeaderInGroupBlockDto -> GroupChildBlock.SubHeaderInGroupBlock(content)
        is GroupChildBlockDto.UnknownDto -> GroupChildBlock.UnknownGroupBlock
    }

/**
 * Nullable parts (information, overlay style, image, source brand, byline) stay null when missing.
 * The premium flag and publication date always come from the publication DTO.
 */
internal fun HeaderDto.toModel(publication: PublicationDto, information: InformationDto?): Header =
    Header(
        blockId = blockId,
        label = label,
        subLabel = subLabel,
        title = title,
        intro = intro,
        information = information?.toModel(),
        overlayStyle = imageOverlayStyle?.toModel(),
        image = image?.toModel(),
        isPremium = publication.isPremium,
        publicationDateTime = publication.displayPublicationDateTime,
        sourceBrand = publication.sourceBrand?.toModel(),
        authorByline = authorByline?.toModel()
    )

/**
 * A highlight's action is optional and is mapped only when present.
 */
internal fun InformationDto.toModel(): Information =
    when (this) {
        is InformationDto.DisclaimerInformationDto -> Information.DisclaimerInformation(description = description)
        is InformationDto.HighlightInformationDto -> Information.HighlightInformation(description = description, action = action?.toModel())
    }

// The constant is looked up again by its name; anything not matched maps to UNKNOWN.
internal fun ParagraphBlockInnerBlockTypeDto.toModel(): ParagraphBlockInnerBlockType =
    when (ParagraphBlockInnerBlockTypeDto.fromValue(name)) {
        ParagraphBlockInnerBlockTypeDto.PARAGRAPH -> ParagraphBlockInnerBlockType.PARAGRAPH
        else -> ParagraphBlockInnerBlockType.UNKNOWN
    }

// The constant is looked up again by its name; anything not matched maps to UNKNOWN.
internal fun ListBlockListTypeDto.toModel(): ListBlockListType =
    when (ListBlockListTypeDto.fromValue(name)) {
        ListBlockListTypeDto.UNORDERED -> ListBlockListType.UNORDERED
        ListBlockListTypeDto.ORDERED -> ListBlockListType.ORDERED
        else -> ListBlockListType.UNKNOWN
    }

/**
 * Only the block type is converted; the content is copied as is.
 */
internal fun ParagraphBlockInnerDto.toModel(): ParagraphBlockInner =
    ParagraphBlockInner(
        blockType = this.blockType.toModel(),
        content = this.content
    )

/**
 * The result is true unless hasMoreMoments is false and the moment is last. So (false, last) gives
 * false, while (true, any) and (false, not last) give true.
 */
internal fun LiveBlogMomentDto.toModel(hasMoreMoments: Boolean = false, isLastIndex: Boolean = false): LiveBlogMoment =
    LiveBlogMoment(
        dateTime = dateTime,
        id = id,
        content = content.map { it.toModel() },
        title = title,
        hasMoreMoments = hasMoreMoments || isLastIndex.not()
    )

/**
 * The fields are renamed: publicationId becomes id, shortId becomes displayShortId, articleType
 * becomes type.
 */
internal fun PublicationDto.toModel(): Publication =
    Publication(
        id = publicationId,
        brandId = brandId,
        productId = productId,
        displayShortId = shortId,
        publicationDateTime = displayPublicationDateTime,
        modifiedDateTime = modifiedDateTime,
        type = articleType
    )

/**
 * The section title becomes the label.
 */
internal fun SectionDto.toModel(): Section =
    Section(
        sectionId = sectionId,
        label = title,
        urlPath = urlPath
    )

internal fun SharingDetailsDto.toModel(): SharingDetails =
    SharingDetails(
        shareableTitle = shareableTitle,
        shareableImage = shareableImage?.toModel()
    )

/**
 * Exhaustive over the enum; OVERLAY and OPINION both map to Overlay subtypes.
 */
internal fun StyleVariantDto.toModel(): ArticleStyle =
    when (this) {
        StyleVariantDto.DEFAULT -> ArticleStyle.Basic
        StyleVariantDto.LUXURY -> ArticleStyle.Luxury
        StyleVariantDto.COLUMN -> ArticleStyle.Column
        StyleVariantDto.OVERLAY -> ArticleStyle.Overlay.Default
        StyleVariantDto.OPINION -> ArticleStyle.Overlay.Opinion
        StyleVariantDto.ADVERTORIAL -> ArticleStyle.Advertorial
        StyleVariantDto.UAM -> ArticleStyle.Uam
    }

/**
 * Extension on a nullable receiver, so a null taxonomy gives null. A taxonomy with no section
 * gives Taxonomy(section = null).
 */
internal fun TaxonomyDto?.toModel(): Taxonomy? =
    this?.let {
        Taxonomy(
            section = it.section?.toModel()
        )
    }

/**
 * PROGRAM uses podcastId, while PLAYLIST uses the podcast and program slugs instead.
 */
internal fun BlockDto.PodcastBlockDto.toModel(): Block.PodcastBlock =
    when (podcastType) {
        BlockDto.PodcastBlockDto.PodcastTypeDto.PROGRAM -> Block.PodcastBlock.Episode(blockId, podcastId)
        BlockDto.PodcastBlockDto.PodcastTypeDto.PLAYLIST -> Block.PodcastBlock.Playlist(blockId, podcastSlug, programSlug)
    }

internal fun AdDto.toModel(): Ad =
    Ad(
        id = id,
        pageType = pageType,
        slotName = slotName
    )

internal fun TextToSpeechDto.toModel(): TextToSpeech =
    TextToSpeech(
        articleUrn = articleUrn,
        articleUrl = articleUrl,
        title = title,
        imageUrl = imageUrl
    )

/**
 * Only the count comes from the DTO; the live-blog id and dateTime are supplied by the caller.
 */
internal fun LiveBlogNewMomentsCountDTO.toModel(liveBlogId: String, dateTime: String): LiveBlogNewMomentsCount =
    LiveBlogNewMomentsCount(
        newMomentsAmount = amount,
        liveBlogId = liveBlogId,
        dateTime = dateTime
    )

/**
 * displayName becomes name.
 */
internal fun SourceBrandDto.toModel(): SourceBrand =
    SourceBrand(
        id = id,
        logoUrl = logoUrl,
        name = displayName,
        trackingId = trackingId
    )

/**
 * soleNotificationUrn is set only when there is exactly one byline. Zero bylines gives null
 * through firstOrNull, one gives its urn, and two or more give null.
 */
internal fun AuthorBylineDto.toModel(): AuthorByline =
    AuthorByline(
        profiles = profileBylines.map { it.toModel() },
        description = shortDescription,
        soleNotificationUrn = profileBylines.firstOrNull()?.let { if (profileBylines.size == 1) it.notificationUrn else null }
    )

/**
 * imageUrl is null when the profile has no image.
 */
internal fun ProfileBylineDto.toModel(): AuthorProfile =
    AuthorProfile(
        firstName = firstName,
        lastName = lastName,
        imageUrl = image?.url,
        urlPath = urlPath
    )

/**
 * An editorial tip becomes a list teaser item: url maps to externalUrl and isPremium maps to
 * paidContent. Any image is reduced to an id-based reference.
 */
internal fun EditorialTipDto.toModel(): ListTeaserItem =
    ListTeaserItem(
        shortId = shortId,
        title = title,
        label = label,
        subLabel = subLabel,
        image = image?.toListTeaserImage(),
        externalUrl = url,
        paidContent = isPremium
    )

/**
 * The numeric or other imageId is turned into a string with toString.
 */
internal fun ImageDto.toListTeaserImage(): ListTeaserImage.Id =
    ListTeaserImage.Id(
        id = imageId.toString(),
        seoSlug = seoSlug
    )
