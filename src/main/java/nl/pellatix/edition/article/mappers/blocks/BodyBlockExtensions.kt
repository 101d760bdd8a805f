/*
 * Turns article body blocks into the view data the article screen renders, keeping their order.
 * toBodyViewData flat-maps each block. Live-blog and moment blocks expand into several items and
 * return that list directly. Every other branch yields one item or null, which listOfNotNull turns
 * into zero or one items. The private helpers pick type- and brand-dependent text styles, colours
 * and spacings for lists, quotes, embeds and groups. The image mapper is also used for header
 * images, videos without an aspect ratio fall back to 16/9 (about 1.78), and a podcast playlist
 * needs both of its slugs.
 */
package nl.pellatix.edition.article.mappers.blocks

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.domain.model.GroupChildBlock
import nl.pellatix.edition.article.domain.model.ListBlockListType
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.mappers.blocks.live.toViewDataList
import nl.pellatix.edition.article.model.body.AnswerViewData
import nl.pellatix.edition.article.model.body.BodyViewData
import nl.pellatix.edition.article.model.body.EmbedViewData
import nl.pellatix.edition.article.model.body.GroupViewData
import nl.pellatix.edition.article.model.body.ImageGridViewData
import nl.pellatix.edition.article.model.body.ImageViewData
import nl.pellatix.edition.article.model.body.ListViewData
import nl.pellatix.edition.article.model.body.ParagraphViewData
import nl.pellatix.edition.article.model.body.PodcastViewData
import nl.pellatix.edition.article.model.body.QuestionViewData
import nl.pellatix.edition.article.model.body.QuoteViewData
import nl.pellatix.edition.article.model.body.VideoViewData
import nl.pellatix.edition.article.model.body.style.toChapterHeaderStyle
import nl.pellatix.edition.article.model.body.style.toParagraphStyle
import nl.pellatix.edition.article.model.body.style.toPhotoDescriptionStyle
import nl.pellatix.edition.article.model.body.style.toPhotoSourceStyle
import nl.pellatix.edition.article.model.body.style.toQuestionStyle
import nl.pellatix.edition.article.model.body.style.toQuoteStyle
import nl.pellatix.edition.article.model.body.style.toQuoteSubTextStyle
import nl.pellatix.edition.article.model.body.style.toSubHeaderStyle
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ThemeColor
import nl.pellatix.edition.article.model.body.EditorialTipsViewData
import nl.pellatix.edition.article.model.body.toEditorialTipsTitleStyle
import nl.pellatix.edition.article.model.toDpgBrand
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.list.teaser.ui.model.GroupListTeaserViewData
import nl.pellatix.edition.list.teaser.ui.model.extensions.toViewData
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The body blocks as the article screen shows them, in order. An ad block without a slot in
 * [advertisementConfigJson], a podcast without its ids and unknown blocks are left out; an embed
 * that needs social-media consent shows its placeholder while [isSocialMediaPurposeAllowed] is
 * false. Editorial tips are not mapped here yet: their list teasers are not in the build.
 */
fun List<Block>.toBodyViewData(
    type: ArticleType,
    advertisementConfigJson: String?,
    isSocialMediaPurposeAllowed: Boolean,
): List<BodyViewData> = flatMap { block ->
    when (block) {
        is Block.LiveBlogBlock -> return@flatMap block.toViewDataList(type, isExpanded = true, hasBottomMargin = block.hasMoreMoments)
        is Block.LiveBlogMomentBlock -> return@flatMap block.toViewDataList(type, isExpanded = true, hasBottomMargin = false)
        is Block.AdBlock -> block.toViewData(advertisementConfigJson)
        is Block.AnswerBlock -> AnswerViewData(block.blockId, block.content, type.toParagraphStyle())
        is Block.ChapterHeaderBlock -> block.toViewData(type)
        is Block.EmbedBlock -> block.toViewData(isSocialMediaPurposeAllowed)
        is Block.GroupBlock -> block.toViewData(type)
        is Block.ImageBlock -> block.toViewData(type, block.image.aspectRatio)
        is Block.ImageGridBlock -> ImageGridViewData(
            blockId = block.blockId,
            content = block.content.map { it.toViewData(type, it.image.aspectRatio) },
            responsiveGridColumns = ImageGridViewData.GridColumns(phone = 2, tablet = 3),
        )
        is Block.CarouselBlock -> block.toViewData(type)
        is Block.ListBlock -> block.toViewData(type)
        is Block.ParagraphBlock -> ParagraphViewData(block.blockId, block.content, type.toParagraphStyle())
        is Block.QuestionBlock -> QuestionViewData(block.blockId, block.content, type.toQuestionStyle())
        is Block.QuoteBlock -> block.toViewData(type)
        is Block.ReviewBlock -> block.toViewData(type)
        is Block.SubHeaderBlock -> block.toViewData(type)
        is Block.VideoBlock -> VideoViewData(block.blockId, block.mediaId, block.configId, block.aspectRatioDecimal ?: (16f / 9f))
        is Block.PodcastBlock.Episode -> block.podcastId?.let { PodcastViewData.Episode(block.blockId, it) }
        is Block.PodcastBlock.Playlist -> block.podcastSlug?.let { slug ->
            block.programSlug?.let { PodcastViewData.Playlist(block.blockId, slug, it) }
        }
        is Block.ReadMore -> EditorialTipsViewData(
            blockId = block.blockId,
            group = GroupListTeaserViewData(
                title = StyleableViewDataString(ResourceString(R.string.Article_editorialTips_title), type.toEditorialTipsTitleStyle()),
                subtitle = null,
                titleDivider = GroupListTeaserViewData.TitleDivider.Above,
                items = block.editorialTips.toViewData(type.brand.toDpgBrand()),
            ),
        )
        // Unknown maps to null, so the block simply drops out of the list and the blocks around it
        // still show in order.
        Block.Unknown,
        -> null
    }.let { listOfNotNull(it) }
}

/**
 * An image at [aspectRatio], resized to the screen's width, with its caption and credits when it
 * has either.
 */
internal fun Block.ImageBlock.toViewData(type: ArticleType, aspectRatio: Float): ImageViewData =
    ImageViewData(
        blockId = blockId,
        imageId = image.imageId,
        contentDescription = image.alt,
        seoSlug = image.seoSlug,
        aspectRatio = aspectRatio,
        resizeOption = ImageViewData.ResizeOption.ResizeWidth(width = null, height = null),
        bottomBorder = ImageViewData.BottomBorder.None,
        caption = if (image.caption.isNullOrBlank() && image.credits.isNullOrBlank()) {
            // Hidden only when caption and credits are both null or blank; a blank caption with
            // credits still shows the caption area.
            ImageViewData.Caption.Hidden
        } else {
            // Either field may still be null or blank here. The word before the credits comes from
            // imagePhotoCreditDecoration and is the same for every type.
            ImageViewData.Caption.Shown(
                caption = image.caption,
                credits = image.credits,
                photoDescriptionStyle = type.toPhotoDescriptionStyle(),
                photoSourceStyle = type.toPhotoSourceStyle(),
                imageCredits = type.imagePhotoCreditDecoration(),
            )
        },
    )

/**
 * When no placeholder is needed but the embed has no content, this returns null and toBodyViewData
 * leaves the block out.
 */
private fun Block.EmbedBlock.toViewData(isSocialMediaPurposeAllowed: Boolean): EmbedViewData? = when {
    // Consent is checked before content, so a consent-gated embed shows its placeholder even when
    // its content is null.
    isSocialConsentNeeded && !isSocialMediaPurposeAllowed -> EmbedViewData.ConsentRequired(blockId)
    else -> content?.let { EmbedViewData.DefaultEmbedViewData(blockId = blockId, value = it) }
}

/**
 * Each item, and the marker of either list type, uses the article type's paragraph style in the
 * primary foreground colour. Items sit a fixed x100 apart.
 */
private fun Block.ListBlock.toViewData(type: ArticleType) = ListViewData(
    blockId = blockId,
    content = content.map { ListViewData.Content(it.content, type.toParagraphStyle(), ThemeColor.ForegroundPrimary) },
    type = when (listType) {
        ListBlockListType.ORDERED -> ListViewData.Type.Ordered(type.toParagraphStyle())
        // Lists of unknown kind fall back to bullets: a square for Volkskrant and a round dot for
        // every other brand.
        ListBlockListType.UNORDERED,
        ListBlockListType.UNKNOWN,
        -> ListViewData.Type.Unordered(if (type.brand == ArticleBrand.Volkskrant) "■" else "•", type.toParagraphStyle())
    },
    verticalSpacing = Spacing.x100,
)

private fun Block.QuoteBlock.toViewData(type: ArticleType): QuoteViewData {
    // Author and organisation share one sub-text style, computed once.
    val subTextStyle = type.toQuoteSubTextStyle()
    // Author and organisation are each left null when absent, while the quote text always shows,
    // marked by a 3 dp line at its start. Its end spacing is responsive, x000 or x400, and there
    // is no top or bottom illustration.
    return QuoteViewData(
        blockId = blockId,
        content = QuoteViewData.Content(RawString(content), type.toQuoteStyle(), ThemeColor.ForegroundPrimary),
        author = author?.let { QuoteViewData.Content(RawString(it), subTextStyle, ThemeColor.ForegroundPrimary) },
        organisation = organisation?.let { QuoteViewData.Content(RawString(it), subTextStyle, ThemeColor.ForegroundPrimary) },
        textAlign = TextAlign.Start,
        subtextAlignment = QuoteViewData.SubTextAlignment.Horizontal(Alignment.Start),
        startIllustration = QuoteViewData.Illustration.Line(3.dp),
        topIllustration = QuoteViewData.Illustration.None,
        bottomIllustration = QuoteViewData.Illustration.None,
        spacings = QuoteViewData.Spacings(
            start = ResponsiveSpacing(Spacing.x000),
            end = ResponsiveSpacing(Spacing.x000, Spacing.x400),
            bottomQuote = ResponsiveSpacing(Spacing.x100),
            bottomOrganisation = ResponsiveSpacing(Spacing.x000),
        ),
    )
}

/**
 * Group children keep their order, and each gets the matching type or brand style. The background
 * follows the brand, and only Volkskrant turns on sub-header dividers. Padding is x200 at the top
 * and responsive x400 or x500 at the bottom.
 */
private fun Block.GroupBlock.toViewData(type: ArticleType) = GroupViewData(
    blockId = blockId,
    content = content.mapNotNull { child ->
        when (child) {
            is GroupChildBlock.SubHeaderInGroupBlock -> GroupViewData.Content.SubHeader(RawString(child.content), type.toSubHeaderStyle())
            is GroupChildBlock.ChapterHeaderInGroupBlock -> GroupViewData.Content.ChapterHeader(RawString(child.content), type.brand.toChapterHeaderStyle())
            is GroupChildBlock.ParagraphInGroupBlock -> GroupViewData.Content.Paragraph(RawString(child.content), type.toParagraphStyle())
            // Unknown children are dropped by mapNotNull, so the rest of the group still shows.
            GroupChildBlock.UnknownGroupBlock -> null
        }
    },
    backgroundStyle = when (type.brand) {
        // This when is exhaustive over ArticleBrand, so a new brand will not compile until it is
        // given a background. Parool maps to the HetParool style.
        ArticleBrand.DeMorgen -> GroupViewData.BackgroundStyle.DeMorgen
        ArticleBrand.Humo -> GroupViewData.BackgroundStyle.Humo
        ArticleBrand.Libelle -> GroupViewData.BackgroundStyle.Libelle
        ArticleBrand.Margriet -> GroupViewData.BackgroundStyle.Margriet
        ArticleBrand.Neutral -> GroupViewData.BackgroundStyle.Neutral
        ArticleBrand.Parool -> GroupViewData.BackgroundStyle.HetParool
        ArticleBrand.Trouw -> GroupViewData.BackgroundStyle.Trouw
        ArticleBrand.Volkskrant -> GroupViewData.BackgroundStyle.Volkskrant
    },
    foregroundColor = ThemeColor.ForegroundPrimary,
    isSubHeaderDivider = type.brand == ArticleBrand.Volkskrant,
    spacings = GroupViewData.Spacings(
        topPadding = Spacing.x200,
        bottomPadding = ResponsiveSpacing(Spacing.x400, Spacing.x500),
        subHeaderBottomPadding = Spacing.x100,
        chapterHeaderBottomPadding = Spacing.x100,
        paragraphBottomPadding = Spacing.x200,
        groupBottomPadding = Spacing.x200,
    ),
)

/**
 * The word that comes before a photo's credits.
 */
internal fun ArticleType.imagePhotoCreditDecoration(): String = "Beeld"
