/*
 * Converts the network DTOs for overview pages, paginated archive items and overview navigation
 * into domain models. The three public map overloads are the entry points, and each one delegates
 * downward through the toModel extensions: page to block groups, then blocks, then content items,
 * then content elements, text, media, footers and tap actions. The class holds no fields, so each
 * result depends only on the DTO passed in. Most enum and sealed-type branches map one-to-one. The
 * unknown cases either become an Unknown model, fall back to a content list, or are dropped after
 * a warning is logged.
 */
package nl.pellatix.edition.overview.data

import android.net.Uri
import com.q42.tolbaaken.Tolbaaken
import javax.inject.Inject
import nl.pellatix.edition.overview.data.dto.OverviewPageTapActionDto
import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction

import nl.pellatix.edition.image.data.converters.toModel
import nl.pellatix.edition.overview.data.dto.BlockGroupStyleDto
import nl.pellatix.edition.overview.data.dto.GroupColorThemeDto
import nl.pellatix.edition.overview.data.dto.GroupDividerDto
import nl.pellatix.edition.overview.data.dto.OverviewNavigationDto
import nl.pellatix.edition.overview.data.dto.OverviewPageBlockDto
import nl.pellatix.edition.overview.data.dto.OverviewPageBlockGroupDto
import nl.pellatix.edition.overview.data.dto.OverviewPageContentVariantDto
import nl.pellatix.edition.overview.data.dto.OverviewPageDto
import nl.pellatix.edition.overview.data.dto.OverviewPageListPaginationDto
import nl.pellatix.edition.overview.data.dto.OverviewPaginatedArchiveItemsDto
import nl.pellatix.edition.overview.data.dto.content.ContentOrderDto
import nl.pellatix.edition.overview.data.dto.content.HorizontalDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentElementDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentFooterActionDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentFooterActionTypeDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentFooterDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentItemDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageLiveBlogContentDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageLiveBlogMomentDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageMediaDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageTextDto
import nl.pellatix.edition.overview.data.dto.content.TextAlignmentDto
import nl.pellatix.edition.overview.domain.model.BlockGroupDivider
import nl.pellatix.edition.overview.domain.model.BlockGroupStyle
import nl.pellatix.edition.overview.domain.model.GroupColorTheme
import nl.pellatix.edition.overview.domain.model.OverviewNavigation
import nl.pellatix.edition.overview.domain.model.OverviewPage
import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.domain.model.OverviewPageBlockGroup
import nl.pellatix.edition.overview.domain.model.OverviewPaginatedArchiveItems
import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentElement
import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentItem
import nl.pellatix.edition.overview.domain.model.content.OverviewPageFooter
import nl.pellatix.edition.overview.domain.model.content.OverviewPageLiveBlogContent
import nl.pellatix.edition.overview.domain.model.content.OverviewPageLiveBlogMoment
import nl.pellatix.edition.overview.domain.model.content.OverviewPageMedia
import nl.pellatix.edition.overview.domain.model.content.OverviewPageText
import nl.pellatix.edition.overview.domain.model.content.TextAlignment

@Suppress("TooManyFunctions")
class OverviewPageMapper @Inject constructor() {
    /**
     * Block groups keep their server order, and each group is converted by
     * OverviewPageBlockGroupDto.toModel.
     */
    fun map(dto: OverviewPageDto) = OverviewPage(
        id = dto.id,
        type = dto.type,
        slug = dto.slug,
        groups = dto.blockGroups.map { it.toModel() },
    )

    /**
     * Archive items go through the same toModels path as ContentList blocks, so archive pages and
     * inline lists produce identical content items. The page number and hasNextPage flag are
     * passed through unchanged for the caller's paging.
     */
    fun map(dto: OverviewPaginatedArchiveItemsDto) = OverviewPaginatedArchiveItems(
        contentItems = dto.contentItems.toModels(),
        page = dto.page,
        hasNextPage = dto.hasNextPage,
    )

    /**
     * The selectedIndex is copied as is and is not checked against the size of items.
     */
    fun map(dto: OverviewNavigationDto) = OverviewNavigation(
        title = dto.title,
        selectedIndex = dto.selectedIndex,
        items = dto.items.map {
            OverviewNavigation.NavigationItem(
                title = it.title,
                urlPath = it.urlPath,
            )
        },
    )

    fun OverviewPageBlockGroupDto.toModel() = OverviewPageBlockGroup(
        title = title,
        style = style.toModel(),
        blocks = blocks.map { it.toModel() },
    )

    /**
     * Both when expressions are exhaustive over their enums, so adding a new theme or divider
     * constant to a DTO enum stops compilation here until it is mapped.
     */
    fun BlockGroupStyleDto.toModel() = BlockGroupStyle(
        colorTheme = when (colorTheme) {
            GroupColorThemeDto.PRIMARY -> GroupColorTheme.Primary
            GroupColorThemeDto.SECONDARY -> GroupColorTheme.Secondary
            GroupColorThemeDto.TERTIARY -> GroupColorTheme.Tertiary
        },
        divider = when (divider) {
            GroupDividerDto.DEFAULT -> BlockGroupDivider.Default
            GroupDividerDto.NONE -> BlockGroupDivider.None
        },
    )

    /**
     * Each block DTO subtype maps to its same-named model. The three sliders and ListItemSlider
     * convert every content item, FeaturedContent also translates its media padding enum, and
     * ContentList carries its optional pagination across.
     */
    fun OverviewPageBlockDto.toModel() = when (this) {
        is OverviewPageBlockDto.CardSlider -> OverviewPageBlock.CardSlider(
            content = content.map { it.toModel() },
        )
        is OverviewPageBlockDto.ContentSlider -> OverviewPageBlock.ContentSlider(
            content = content.map { it.toModel() },
        )
        is OverviewPageBlockDto.CompactContentSlider -> OverviewPageBlock.CompactContentSlider(
            content = content.map { it.toModel() },
        )
        is OverviewPageBlockDto.FeaturedContent -> OverviewPageBlock.FeaturedContent(
            style = OverviewPageBlock.FeaturedContent.Style(
                mediaPadding = when (style.mediaPadding) {
                    OverviewPageBlockDto.FeaturedContent.MediaPadding.DEFAULT ->
                        OverviewPageBlock.FeaturedContent.MediaPadding.Default
                    OverviewPageBlockDto.FeaturedContent.MediaPadding.NONE ->
                        OverviewPageBlock.FeaturedContent.MediaPadding.None
                },
            ),
            content = content.toModel(),
        )
        is OverviewPageBlockDto.ListItemSlider -> OverviewPageBlock.ListItemSlider(content = content.map { it.toModel() }, rows = rows)
        is OverviewPageBlockDto.HeroHeader -> OverviewPageBlock.HeroHeader(contentElement = contentElement.toModel())
        is OverviewPageBlockDto.LiveBlog -> OverviewPageBlock.LiveBlog(content = content.toModel())
        is OverviewPageBlockDto.ContentList -> OverviewPageBlock.ContentList(
            content = content.map { item -> item.toModel() },
            pagination = pagination?.toModel(),
        )
        is OverviewPageBlockDto.UnknownDto -> {
            // Unknown blocks that still carry content are shown as a plain content list
            val items = content
            // A non-null but empty list still yields a ContentList, just with no items; only a
            // missing list gives OverviewPageBlock.Unknown. Pagination is always null on this
            // path, so such a list never offers a next page.
            if (items != null) {
                OverviewPageBlock.ContentList(items.toModels(), pagination = null)
            } else {
                OverviewPageBlock.Unknown
            }
        }
    }

    /**
     * Pagination comes only from ContentList blocks, because the fallback for unknown blocks
     * passes null instead.
     */
    fun OverviewPageListPaginationDto.toModel() =
        OverviewPageBlock.ContentList.ListPagination(
            page = page,
            hasNextPage = hasNextPage,
        )

    /**
     * The live blog reuses the shared tap action and content element converters, so its header
     * behaves like any other content item, and its moments keep their order.
     */
    fun OverviewPageLiveBlogContentDto.toModel() = OverviewPageLiveBlogContent(
        tapAction = tapAction.toModel(),
        contentElement = contentElement.toModel(),
        moments = moments.map { it.toModel() },
        showReadMoreHint = showReadMoreHint,
    )

    /**
     * The DTO field publicationDateTime is exposed as dateTime on the model.
     */
    fun OverviewPageLiveBlogMomentDto.toModel() = OverviewPageLiveBlogMoment(
        dateTime = publicationDateTime,
        title = title,
    )

    /**
     * The items keep their order, and the result has the same size as the input.
     */
    fun List<OverviewPageContentItemDto>.toModels() = map { item -> item.toModel() }

    fun OverviewPageContentItemDto.toModel() = OverviewPageContentItem(
        contentVariant = contentVariant.toModel(),
        isPremium = isPremium,
        tapAction = tapAction.toModel(),
        contentElement = contentElement.toModel(),
        footer = footer.toModel(),
    )

    /**
     * The enum has a single constant, so every item currently becomes DefaultArticle.
     */
    fun OverviewPageContentVariantDto.toModel() = when (this) {
        OverviewPageContentVariantDto.DEFAULT_ARTICLE -> OverviewPageContentItem.ContentVariant.DefaultArticle
    }

    /**
     * MultiMedia converts each of its media items in order, while TextOnly carries no media or
     * content order.
     */
    fun OverviewPageContentElementDto.toModel(): OverviewPageContentElement = when (this) {
        is OverviewPageContentElementDto.Basic -> OverviewPageContentElement.Basic(
            text = text.toModel(),
            media = media.toModel(),
            contentOrder = contentOrder.toModel(),
        )
        is OverviewPageContentElementDto.MultiMedia -> OverviewPageContentElement.MultiMedia(
            text = text.toModel(),
            items = items.map { content -> content.toModel() },
            contentOrder = contentOrder.toModel(),
        )
        is OverviewPageContentElementDto.TextOnly -> OverviewPageContentElement.TextOnly(
            text = text.toModel(),
        )
        OverviewPageContentElementDto.UnknownDto -> OverviewPageContentElement.Unknown
    }

    /**
     * Only the content of the intro object is kept. A missing intro stays null rather than
     * becoming an empty string.
     */
    fun OverviewPageTextDto.toModel() = OverviewPageText(
        alignment = alignment.toModel(),
        label = label,
        subLabel = subLabel,
        title = title,
        intro = intro?.content,
    )

    fun ContentOrderDto.toModel() = when (this) {
        ContentOrderDto.MEDIA_FIRST -> OverviewPageContentElement.ContentOrder.MediaFirst
        ContentOrderDto.TEXT_FIRST -> OverviewPageContentElement.ContentOrder.TextFirst
    }

    /**
     * Image DTOs become AkamaiImage, and a placeholder carries no data.
     */
    fun OverviewPageMediaDto.toModel(): OverviewPageMedia = when (this) {
        is OverviewPageMediaDto.Image -> OverviewPageMedia.AkamaiImage(
            image = image.toModel(),
        )
        is OverviewPageMediaDto.PlaceholderDto -> OverviewPageMedia.Placeholder
        // also returns Unknown unchanged and logs a warning with the DTO as a side effect.
        OverviewPageMediaDto.UnknownDto -> OverviewPageMedia.Unknown.also {
            Tolbaaken.warn { "Unknown media type: $this, defaulting to Unknown" }
        }
    }

    /**
     * The result is nullable so that callers using mapNotNull drop the unsupported actions. For
     * example, actions [BOOKMARK, UNKNOWN] produce a single Bookmark, and the warning is logged
     * once for the UNKNOWN entry.
     */
    fun OverviewPageContentFooterActionDto.toFooterActions() = when (footerActionType) {
        OverviewPageContentFooterActionTypeDto.BOOKMARK -> OverviewPageFooter.Action.Bookmark(
            tapAction = tapAction.toModel(),
        )
        OverviewPageContentFooterActionTypeDto.UNKNOWN -> {
            Tolbaaken.warn { "Unknown footerActionType: $this, defaulting to null" }
            null
        }
    }

    /**
     * The Date and Podcast footers both filter their actions through toFooterActions, while None,
     * Author and unknown footers carry no actions.
     */
    fun OverviewPageContentFooterDto.toModel(): OverviewPageFooter = when (this) {
        OverviewPageContentFooterDto.None -> OverviewPageFooter.None
        is OverviewPageContentFooterDto.Author -> OverviewPageFooter.Author(
            authorName = authorName,
        )
        is OverviewPageContentFooterDto.Date -> OverviewPageFooter.Date(
            publicationDateTime = publicationDateTime,
            actions = actions.mapNotNull { it.toFooterActions() },
        )
        is OverviewPageContentFooterDto.Podcast -> OverviewPageFooter.Podcast(
            duration = duration,
            primaryAction = primaryAction.toModel(),
            actions = actions.mapNotNull { it.toFooterActions() },
        )
        OverviewPageContentFooterDto.UnknownDto -> OverviewPageFooter.Unknown
    }

    /**
     * Only the horizontal component of the alignment is read.
     */
    fun TextAlignmentDto.toModel() = when (horizontal) {
        HorizontalDto.CENTER -> TextAlignment.Center
        HorizontalDto.START -> TextAlignment.Start
    }

    /**
     * KijkVerder links collapse into a plain Url action, so downstream code cannot tell the two
     * apart. The overview urlPath is passed through Uri.encode, which percent-encodes everything
     * except letters, digits and a few unreserved marks. For example, "news/sport" becomes
     * "news%2Fsport", which lets it travel as a single path segment. Articles use shortId as their
     * id.
     */
    fun OverviewPageTapActionDto.toModel(): OverviewPageTapAction = when (this) {
        is OverviewPageTapActionDto.Url -> OverviewPageTapAction.Url(url = url)
        is OverviewPageTapActionDto.KijkVerder -> OverviewPageTapAction.Url(url = url)
        is OverviewPageTapActionDto.Overview -> OverviewPageTapAction.Overview(encodedUrlPath = Uri.encode(urlPath), title = title)
        is OverviewPageTapActionDto.Article -> OverviewPageTapAction.Article(id = shortId)
        is OverviewPageTapActionDto.Podcast -> OverviewPageTapAction.Podcast(id = id)
        OverviewPageTapActionDto.UnknownDto -> OverviewPageTapAction.Unknown
    }
}
