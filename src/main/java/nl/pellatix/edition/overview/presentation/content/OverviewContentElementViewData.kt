package nl.pellatix.edition.overview.presentation.content

import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentElement.ContentOrder

/**
 * The text and media of a content item, and which of the two comes first.
 */
sealed class OverviewContentElementViewData {
    abstract val text: OverviewPageTextViewData

    data class TextOnly(override val text: OverviewPageTextViewData) : OverviewContentElementViewData()

    data class Basic(
        override val text: OverviewPageTextViewData,
        val media: OverviewPageMediaViewData,
        val order: ContentOrder,
    ) : OverviewContentElementViewData()

    data class MultiMedia(
        override val text: OverviewPageTextViewData,
        val media: List<OverviewPageMediaViewData>,
        val order: ContentOrder,
    ) : OverviewContentElementViewData()

    val isTextFirst: Boolean
        @JvmName("textFirst") get() = when (this) {
            is TextOnly -> true
            is Basic -> order == ContentOrder.TextFirst
            is MultiMedia -> order == ContentOrder.TextFirst
        }

    fun isTextFirst(): Boolean = isTextFirst

    /** A card's text fills the card's height, so its footer sits at the bottom, when media comes first. */
    fun fillMaxHeight(): Boolean = !isTextFirst
}
