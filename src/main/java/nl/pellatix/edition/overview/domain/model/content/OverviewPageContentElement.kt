/*
 * The domain form of a content element: its text, its media, and the order in which they appear.
 */
package nl.pellatix.edition.overview.domain.model.content

sealed class OverviewPageContentElement {
    data class Basic(
        val text: OverviewPageText,
        val media: OverviewPageMedia,
        val contentOrder: ContentOrder,
    ) : OverviewPageContentElement()
    data class MultiMedia(
        val text: OverviewPageText,
        val items: List<OverviewPageMedia>,
        val contentOrder: ContentOrder,
    ) : OverviewPageContentElement()
    data class TextOnly(val text: OverviewPageText) : OverviewPageContentElement()
    data object Unknown : OverviewPageContentElement()

    /**
     * The presentation reads TextFirst as text before media; a text-only element counts as text
     * first.
     */
    enum class ContentOrder { MediaFirst, TextFirst }
}
