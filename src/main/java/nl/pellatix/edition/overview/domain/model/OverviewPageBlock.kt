/*
 * The blocks of an overview page after mapping from the DTOs. They have the same types as the wire
 * model but no serialization annotations or defaults.
 */
package nl.pellatix.edition.overview.domain.model

import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentElement
import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentItem
import nl.pellatix.edition.overview.domain.model.content.OverviewPageLiveBlogContent

sealed class OverviewPageBlock {
    data class CardSlider(val content: List<OverviewPageContentItem>) : OverviewPageBlock()
    data class ContentSlider(val content: List<OverviewPageContentItem>) : OverviewPageBlock()
    data class CompactContentSlider(val content: List<OverviewPageContentItem>) : OverviewPageBlock()
    /**
     * Style has no default here, so whoever builds this block must always supply one.
     */
    data class FeaturedContent(val style: Style, val content: OverviewPageContentItem) : OverviewPageBlock() {
        data class Style(val mediaPadding: MediaPadding)
        enum class MediaPadding { Default, None }
    }
    data class ListItemSlider(val content: List<OverviewPageContentItem>, val rows: Int) : OverviewPageBlock()
    data class HeroHeader(val contentElement: OverviewPageContentElement) : OverviewPageBlock()
    data class LiveBlog(val content: OverviewPageLiveBlogContent) : OverviewPageBlock()
    /**
     * pagination is null when the list came without paging data.
     */
    data class ContentList(
        val content: List<OverviewPageContentItem>,
        val pagination: ListPagination?,
    ) : OverviewPageBlock() {
        data class ListPagination(val page: Int, val hasNextPage: Boolean)
    }
    /**
     * Carries no content, so any items kept on an unknown DTO block are not available here.
     */
    data object Unknown : OverviewPageBlock()
}
